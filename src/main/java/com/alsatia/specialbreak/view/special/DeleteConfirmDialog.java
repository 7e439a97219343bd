/*
 * A full-screen confirmation dialog that shows a caller-supplied message with an exit button and a
 * confirm button. The caller sets the text and listener through the chainable setters, then shows
 * it. Confirming closes the dialog and then notifies the listener. The back key is swallowed, so
 * only the two buttons close it.
 */
package com.alsatia.specialbreak.view.special;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

/** 删除确认提示
 */
public class DeleteConfirmDialog extends Dialog {

    private TextView confirmButton;
    private OnConfirmListener confirmListener;
    /**
     * Copied into the text view only in onCreate, so it must be set before the dialog is first
     * shown.
     */
    private CharSequence content;
    private TextView contentView;

    public DeleteConfirmDialog(@NonNull Context context) {
        super(context);
    }

    protected DeleteConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.dialog_speaking_delete, null));
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(AppResources.ColorRes.black_transparency_65)));
        // Both -1 values mean MATCH_PARENT, so the translucent background covers the whole screen.
        getWindow().setLayout(-1, -1);

        confirmButton = (TextView) findViewById(AppResources.IdRes.btn_confirm);
        contentView = (TextView) findViewById(AppResources.IdRes.tv_content);

        findViewById(AppResources.IdRes.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.setText(content);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. If no listener was set,
                // confirm only closes the dialog.
                dismiss();
                if(confirmListener != null){
                    confirmListener.onConfirm();
                }
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, so it never
                // cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    public interface OnConfirmListener{
        void onConfirm();
    }

    /**
     * Returns this so calls can be chained. A value set after the dialog is created does not
     * update the view.
     */
    public DeleteConfirmDialog setContent(CharSequence charSequence){
        this.content = charSequence;
        return this;
    }

    public DeleteConfirmDialog setConfirmListener(OnConfirmListener confirmListener){
        this.confirmListener = confirmListener;
        return this;
    }
}
