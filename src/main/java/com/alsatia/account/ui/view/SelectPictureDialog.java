/*
 * A dialog pinned to the bottom of the screen offering camera, gallery or cancel; the first two
 * only forward to an OnPickListener that the caller sets.
 */
package com.alsatia.account.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.R;

/**
 * 选择头像来源的底部对话框：拍照、从相册选择、取消
 */
public class SelectPictureDialog extends Dialog implements View.OnClickListener {

    private OnPickListener onPickListener;

    public SelectPictureDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_dialog_select_picture);
        // Full width at the bottom of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.account_select_picture_camera).setOnClickListener(this);
        findViewById(R.id.account_select_picture_gallery).setOnClickListener(this);
        findViewById(R.id.account_select_picture_cancel).setOnClickListener(this);
    }

    public void showDialog() {
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        show();
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_select_picture_camera) {
            // Camera and gallery leave the dialog open; only cancel dismisses it here, so the
            // listener must close it if it should go. Without a listener these two buttons do
            // nothing.
            if (onPickListener != null) {
                onPickListener.onCamera();
            }
        } else if (id == R.id.account_select_picture_gallery) {
            if (onPickListener != null) {
                onPickListener.onGallery();
            }
        } else if (id == R.id.account_select_picture_cancel) {
            dismiss();
        }
    }

    /**
     * Callbacks for the two picture sources; cancel makes no callback.
     */
    public interface OnPickListener {
        void onCamera();

        void onGallery();
    }
}
