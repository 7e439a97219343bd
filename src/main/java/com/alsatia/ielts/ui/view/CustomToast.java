/*
 * Toast helpers: two static shortcuts show a standard short or long text toast, and showCustom
 * shows this instance with a caller-chosen layout, centred vertically.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.ielts.R;

public class CustomToast extends Toast {
    public CustomToast(Context context) {
        super(context);
    }

    public static void showShort(Context context, String content) {
        makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String content) {
        makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * viewId is a layout resource that must contain a TextView with id content, which receives the
     * text.
     */
    public void showCustom(Context context, String content, int viewId) {
        setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        View toastRoot = View.inflate(context, viewId, null);
        ((TextView) toastRoot.findViewById(R.id.content)).setText(content);
        setView(toastRoot);
        setDuration(Toast.LENGTH_SHORT);
        show();
    }
}
