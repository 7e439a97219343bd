/*
 * Shows a full-screen confirmation dialog with a message from the caller, a confirm button and an
 * exit button. The message and listener are set through chained setters before the dialog is
 * shown. Confirm closes the dialog and then calls the listener, while exit only closes it.
 */
package com.alsatia.ielts.ui.view.special;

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
import android.view.WindowManager;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class DeleteConfirmDialog extends Dialog {
    /**
     * The content is read once, in onCreate, so it must be set before the first show; later calls
     * do not change the text on screen.
     */
    private CharSequence content;
    private DeleteConfirmListener listener;
    private TextView confirmButton;
    private TextView contentView;

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    public DeleteConfirmDialog(@NonNull Context context) {
        super(context);
    }

    protected DeleteConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteConfirmDialog(@NonNull Context context,
                                  boolean cancelable,
                                  @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_speaking_delete, null));
        // The window covers the whole screen and paints a colour resource behind the layout, so
        // the dialog's own backdrop replaces the default frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_transparency_65)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        contentView = (TextView) findViewById(R.id.tv_content);

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A null content gives an empty message view.
        contentView.setText(content);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback, so the listener acts on an already closed
                // dialog.
                dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Since the back key is consumed, the user cannot leave with back; the exit and confirm
        // buttons both dismiss the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume the back key; leave other keys to the default handling
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public DeleteConfirmDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * The listener may stay null, and the confirm click then only closes the dialog.
     */
    public DeleteConfirmDialog setListener(DeleteConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
