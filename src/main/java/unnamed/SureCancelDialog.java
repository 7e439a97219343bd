/*
 * Two-button confirmation dialog with a title and a description. onCreate binds the views from the
 * layout given by getLayoutId and routes each button to a listener stored by setSureListener or
 * setCancelListener. applyButtonStyle chooses which button looks primary. The text setters write
 * into views bound in onCreate, so they work only once the dialog has been created, for example
 * after show().
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;

/**
 * desc   : 二次确认提示对话框
 */
public class SureCancelDialog extends BaseDialog {
    private TextView titleView;
    private TextView descriptionView;
    private TextView cancelButton;
    private TextView sureButton;

    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;


    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SureCancelDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SureCancelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_cancel_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.dialog_title_tv);
        descriptionView = findViewById(R.id.dialog_descripiton_tv);
        cancelButton = findViewById(R.id.dialog_cancel_button);
        sureButton = findViewById(R.id.dialog_sure_button);
        // Listeners are read at click time, so they may be set after onCreate. Each must be set
        // before its button is tapped, since neither is null-checked here.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(v);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.onClick(v);
            }
        });

    }

    /**
     * 重置对话框的样式
     * 0:确定更有层次；1：取消层次更高
     */
    public void applyButtonStyle(int type) {
        if (type == 0) {
            sureButton.setBackgroundResource(R.drawable.btn_theme_color_selector);
            sureButton.setTextColor(Color.WHITE);

            cancelButton.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.color_FDA900));
        } else {
            sureButton.setBackgroundResource(R.drawable.sure_corners_shape);
            sureButton.setTextColor(ContextCompat.getColor(context, R.color.color_FDA900));
            cancelButton.setBackgroundResource(R.drawable.btn_theme_color_selector);
            cancelButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); a
     * String argument picks this version.
     */
    public void setTitle(String title) {
        titleView.setText(title);

    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setCancelText(String info) {
        cancelButton.setText(info);
    }

    public void setSureText(String info) {
        sureButton.setText(info);
    }

    public void setSureListener(View.OnClickListener sureClick) {
        this.sureListener = sureClick;
    }

    public void setCancelListener(View.OnClickListener cancelClick) {
        this.cancelListener = cancelClick;
    }


}
