/*
 * Prompt dialog with a close button and a confirm button, each of which runs its stored listener
 * and then dismisses. onCreate binds both buttons from the layout returned by getLayoutId.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alsatia.ielts.R;

/**
 * desc   : 词书测试的提示对话框
 */
public class WordbookMeasureDialog extends BaseDialog {
    private ImageButton closeButton;
    private Button confirmButton;
    private ImageView iconView;

    private View.OnClickListener confirmListener;
    private View.OnClickListener closeListener;

    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public WordbookMeasureDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public WordbookMeasureDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wordbook_measure_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeButton = findViewById(R.id.dialog_wordbook_measure_close);
        confirmButton = findViewById(R.id.dialog_wordbook_measure_btn);
        // The close listener is called without a null check, so setCloseListener must come before
        // the close button is tapped. The confirm path skips a missing listener. Both paths
        // dismiss afterwards.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClick(v);
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }


    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
