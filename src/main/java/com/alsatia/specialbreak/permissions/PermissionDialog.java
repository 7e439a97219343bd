/*
 * A full-screen dialog with a message and two buttons, configured through chained setters before
 * it is shown. The setters only store text and listeners in fields. onCreate, which Android runs
 * when the dialog is first shown, inflates the layout, copies the stored text into the views and
 * wires both buttons to the listeners. Text set after that first creation does not reach the
 * views. Listeners are read at click time, so they can be set or replaced at any point.
 */
package com.alsatia.specialbreak.permissions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

public class PermissionDialog extends Dialog {

    private TextView cancelButton;
    private TextView ensureButton;
    private TextView messageView;
    private String cancelText;
    private String ensureText;
    private String message;
    /**
     * Looked up on each click rather than captured in onCreate; when null, the matching button
     * does nothing.
     */
    private ActionListener cancelListener;
    private ActionListener ensureListener;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    protected PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable,
                               @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext())
                .inflate(AppResources.LayoutRes.dialog_permission, null);
        setContentView(view);
        // A semi-transparent background, stretched by the setLayout call below over the whole
        // screen, makes the dialog act as a dimmed overlay.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources()
                .getColor(AppResources.ColorRes.black_transparency_65)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        messageView = findViewById(AppResources.IdRes.tv_message);
        cancelButton = findViewById(AppResources.IdRes.btn_cancel);
        ensureButton = findViewById(AppResources.IdRes.btn_ensure);

        // Each value is whatever its setter stored before creation; a value never set is null,
        // which the TextView shows as empty text.
        messageView.setText(message);
        cancelButton.setText(cancelText);
        ensureButton.setText(ensureText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onAction();
                }
            }
        });

        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ensureListener != null) {
                    ensureListener.onAction();
                }
            }
        });
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * PermissionDialog(ctx).setMessage(m).setEnsureText(t).show().
     */
    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialog setEnsureText(String ensureText) {
        this.ensureText = ensureText;
        return this;
    }

    public PermissionDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public PermissionDialog setEnsureListener(ActionListener listener) {
        this.ensureListener = listener;
        return this;
    }

    public PermissionDialog setCancelListener(ActionListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * A no-argument callback, fired when its matching button is clicked.
     */
    public interface ActionListener {
        void onAction();
    }
}
