/*
 * Two-button prompt dialog with a title and a description line. Its views are found in onCreate,
 * so the text, visibility and highlight setters work only once the dialog has been shown. The
 * three click areas forward to listeners the caller supplies, and each listener is read at click
 * time, so it may be set before or after show.
 */
package com.alsatia.wordreview.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class SureCancelPromptDialog extends BaseDialog {

    /**
     * mSureBtn is the left button and mCancelBtn the right one, as the text setters below name
     * them.
     */
    private TextView mTitle,mDescription,mSureBtn, mCancelBtn;
    /**
     * A clickable area separate from the cancel button, wired to mCancelListener.
     */
    private RelativeLayout mCancel;
    private View.OnClickListener mCloseListener, mSureListener, mCancelListener;
    private Context mContext;


    public SureCancelPromptDialog(Context context) {
        super(context, AppResources.style.CustomDialog);
        mContext = context;
    }

    public SureCancelPromptDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public int getViewRes() {
        return AppResources.layout.word_review_dialog_cancel_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle=(TextView)findViewById(AppResources.id.dialog_title_tv);
        mDescription=(TextView)findViewById(AppResources.id.dialog_descripiton_tv);
        mCancelBtn = (TextView) findViewById(AppResources.id.dialog_cancel_button);
        mSureBtn = (TextView) findViewById(AppResources.id.dialog_sure_button);
        mCancel = (RelativeLayout) findViewById(AppResources.id.dialog_cancel);
        // The cancel button forwards to the close listener, not to mCancelListener; that listener
        // belongs to the mCancel area.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseListener.onClick(v);
            }
        });
        mSureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSureListener.onClick(v);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCancelListener.onClick(v);
            }
        });

    }

    /**
     * Position 0 gives the sure button the theme-coloured background with white text and gives the
     * cancel button the outlined style in the primary colour. Any other value swaps the emphasis,
     * and the sure button then takes the bottom colour.
     */
    public void setHighlightPosition(int position) {
        if (position == 0) {
            mSureBtn.setBackgroundResource(AppResources.drawable.btn_theme_color_selector);
            mSureBtn.setTextColor(Color.WHITE);

            mCancelBtn.setBackgroundResource(AppResources.drawable.word_trans_radio_btn_selector);
            mCancelBtn.setTextColor(ContextCompat.getColor(mContext,AppResources.color.colorPrimary));
        }else {
            mSureBtn.setBackgroundResource(AppResources.drawable.sure_corners_shape);
            mSureBtn.setTextColor(ContextCompat.getColor(mContext,AppResources.color.bottom_color));

            mCancelBtn.setBackgroundResource(AppResources.drawable.btn_theme_color_selector);
            mCancelBtn.setTextColor(Color.WHITE);
        }
    }

    /**
     * Takes a String, so a String argument resolves to this overload, which writes the layout's
     * title view rather than the window title that the base removed.
     */
    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setDescription(String des){
        mDescription.setText(des);
    }

    /**
     * Passing true hides the description with GONE; false leaves its visibility unchanged.
     */
    public void isVisibilityDescription(Boolean visible){
          if (visible){
          mDescription.setVisibility(View.GONE);
          }
    }

    public void setRightBtnText(String text) {
        mCancelBtn.setText(text);
    }

    public void setLeftBtnText(String text) {
        mSureBtn.setText(text);
    }

    public void setSureClickListener(View.OnClickListener sureListener) {
        mSureListener = sureListener;
    }

    public void setCloseClickListener(View.OnClickListener closeListener) {
        mCloseListener = closeListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
    }


}
