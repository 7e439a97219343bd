/*
 * Base for the app's dialogs: on creation it sets the window to 85% of the display width with
 * wrapped height, drops the title bar, and inflates the layout the subclass returns from
 * getViewRes.
 */
package com.alsatia.wordreview.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("NewApi")
public abstract class BaseDialog extends Dialog {
    public int mListViewMaxHeight;// 下拉菜单listView最大可显示高度

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getWindow().getWindowManager();
        // E.g. a 1080-pixel-wide display gives a 918-pixel dialog width; mListViewMaxHeight gets
        // half the display height.
        int width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.85);
        mListViewMaxHeight = (int) (windowManager.getDefaultDisplay().getHeight() * 0.5);
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewRes());
    }

    public abstract int getViewRes();
}
