/*
 * Full-screen confirmation dialog whose message, confirm-button label and confirm callback are set
 * through chained setters and applied to the views only when onCreate inflates the layout. Dialog
 * runs onCreate on first show, and those fields are read only there. So the setters must be called
 * before the dialog is first shown; later calls change the fields but not the visible text. The
 * exit button only dismisses; the confirm button dismisses and then notifies the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsatia.specialbreak.R;

public class ConfirmDialog extends Dialog {

    private TextView confirmButton;
    private TextView contentText;
    private ConfirmListener listener;
    private CharSequence message;
    private CharSequence confirmText;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    protected ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView on the next lines, because Android rejects window
        // features requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.spical_dialog_delete_recording, null);
        setContentView(inflate);
        // A translucent colour fills the window and the layout is stretched to the full screen, so
        // the dialog shows as a dimmed overlay over everything.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_transparency_65)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        contentText = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentText.setText(message);
        // A null or empty label leaves the button text from the layout unchanged.
        if (confirmText != null && !confirmText.toString().isEmpty()) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the dialog is already closing when onConfirm
                // runs; with no listener the button just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
