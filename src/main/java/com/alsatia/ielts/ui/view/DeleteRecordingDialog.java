/*
 * A full-screen confirmation dialog for deleting a recording, with a dimmed backdrop, a message,
 * an exit button and a confirm button. Callers set the message, an optional confirm label and a
 * ConfirmListener through chained setters, then show it; onCreate copies those values into the
 * views. Exit only dismisses, while confirm dismisses and then calls onConfirm.
 */
package com.alsatia.ielts.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class DeleteRecordingDialog extends Dialog{

    private CharSequence content;

    private CharSequence confirmText;

    private TextView contentView;

    private TextView confirmButton;

    /**
     * May stay null; the confirm handler checks it before calling.
     */
    private ConfirmListener listener;

    public DeleteRecordingDialog(@NonNull Context context) {
        super(context);
    }

    protected DeleteRecordingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteRecordingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs once, on the first show, so setContent and setConfirmText must be called before then;
     * later calls change the fields but not the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the window requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_recording, null);
        setContentView(root);

        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_transparency_65)));
        // The window fills the screen, so the translucent black background dims everything behind
        // the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        contentView = (TextView) findViewById(R.id.tv_content);
        // 退出dialog事件
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.setText(content);

        // A null or empty label keeps whatever text the layout gives the button.
        if (confirmText != null && !confirmText.toString().isEmpty()) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onConfirm runs; the exit button above dismisses without any
                // callback.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public DeleteRecordingDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public DeleteRecordingDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DeleteRecordingDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener{
        void onConfirm();
    }

}
