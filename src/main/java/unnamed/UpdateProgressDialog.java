/*
 * Shows download progress as a text line and a bar in a title-less dialog; callers refresh both
 * through updateProgress and choose with setBackCancelable whether the user can close it. The
 * setters return this for chaining.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatia.ielts.R;

/**
 * 升级下载进度弹窗
 */
public class UpdateProgressDialog extends Dialog {

    private TextView progressText;
    private ProgressBar progressBar;
    private boolean cancelOnBack;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        initViews();
    }

    public UpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    protected UpdateProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        // Window features must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.updateprogress_dialog, null, false);
        setContentView(view);

        progressText = (TextView) view.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // Outside touches stay off until setBackCancelable turns them on.
        setCanceledOnTouchOutside(false);
    }

    public UpdateProgressDialog setBackCancelable(boolean cancelable) {
        cancelOnBack = cancelable;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // The back key is always consumed, so with cancelOnBack false it does nothing; other keys
        // return false and keep default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                switch (i) {
                    case KeyEvent.KEYCODE_BACK:
                        if (cancelOnBack) {
                            cancel();
                        }
                        return true;
                }
                return false;
            }
        });
        return this;
    }

    public UpdateProgressDialog updateProgress(String text, int progress) {
        progressText.setText(text);
        // The bar clamps progress to its range, whose maximum comes from the layout.
        progressBar.setProgress(progress);
        return this;
    }

}
