/*
 * Loading dialog that plays an animated GIF while a request is in flight. The base onCreate
 * inflates the layout named by getViewRes, so the GifView can be found and given the loading.gif
 * asset stream only after super.onCreate returns.
 */
package com.alsatia.wordreview.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alsatia.wordreview.ui.view.GifView;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppResources;

public class SubmitLoadingDialog extends BaseDialog {
    private GifView mGifView;
    private TextView mTextView;
    private Context mContext;

    public SubmitLoadingDialog(Context context) {
        super(context, AppResources.style.CustomDialog);
        mContext = context;
    }

    public SubmitLoadingDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public int getViewRes() {
        return AppResources.layout.word_review_dialog_submit_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGifView=(GifView)findViewById(AppResources.id.dialog_gif_loading);
        try {
            InputStream is = this.getContext().getAssets().open("loading.gif");
            mGifView.setGifStream(is);
        } catch (IOException e) {
            // If the asset cannot be opened the dialog still shows, only without animation.
            e.printStackTrace();
        }
    }
}
