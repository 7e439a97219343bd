/*
 * Prompt dialog built on BaseDialog whose single button runs the optional confirm listener and
 * then closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alsatia.ielts.R;

/**
 * 获取词库的提示弹窗
 *
 */

public class WordBookAcquireDialog extends BaseDialog {

    private Button confirmButton;
    private ImageView iconView;
    private Context context;
    private View.OnClickListener confirmListener;

    public WordBookAcquireDialog(Context context) {
        // Defaults to the CustomDialog style; the second constructor takes any theme.
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    public WordBookAcquireDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_acquire_wordbook_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only valid after super.onCreate has set the layout from getLayoutId.
        confirmButton = (Button) findViewById(R.id.dialog_acquire_wordbook_btn);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                }
                // Dismisses even when no confirm listener is set.
                dismiss();
            }
        });

    }

    /**
     * May be set before or after show, as the listener is read at click time.
     */
    public void setOnConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
