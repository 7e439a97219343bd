/*
 * A title-less dialog with a title text and cancel and ok buttons that reports the user's choice
 * through DialogActionListener. Views are built in every constructor, so setTitle and setListener
 * can be chained before or after showing. The cancel button, the back key and touches outside all
 * go through cancel(), whose listener forwards to onCancel; only the ok button leads to onConfirm.
 */
package com.alsatia.ielts.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class CustomDialog extends Dialog {
    private DialogActionListener listener;
    private TextView titleView;

    public CustomDialog(Context context) {
        super(context);
        initViews();
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        // Must come before setContentView; the window rejects feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = getLayoutInflater().inflate(R.layout.custom_dialog, null, false);
        setContentView(root);
        titleView = (TextView) root.findViewById(R.id.title);

        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // cancel() fires the OnCancelListener set below, so listener.onCancel still runs
                // after the dismiss.
                cancel();
            }
        });

        root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss alone does not trigger the cancel listener, so confirming never also
                // reports a cancel.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancel();
                }
                // Returning false leaves the key unconsumed, so the dialog's default back handling
                // still runs.
                return false;
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setCanceledOnTouchOutside(true);
    }

    public CustomDialog setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    public CustomDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }
}
