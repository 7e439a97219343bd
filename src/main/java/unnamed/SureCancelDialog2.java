/*
 * Confirm-or-cancel dialog with a title, description and two text buttons. The text and style
 * setters write straight to views found in onCreate, so they work only once the dialog has been
 * created. Each button forwards its click to the listener stored by setSureListener or
 * setCancelListener; these are looked up at click time and so must be set before the user can
 * press that button.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public class SureCancelDialog2 extends ScreenSizedDialog {

    private TextView titleText;
    private TextView descriptionText;
    private TextView cancelButton;
    private TextView sureButton;
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;

    /**
     * Kept for resolving colours in setButtonStyle.
     */
    private Context context;

    public SureCancelDialog2(Context context) {
        super(context, ResourceIds.StyleRes.phonetic_custom_dialog);
        this.context = context;
    }

    public SureCancelDialog2(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return ResourceIds.LayoutRes.dialog_sure_cancel_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = (TextView) findViewById(ResourceIds.IdRes.dialog_title_tv);
        descriptionText = (TextView) findViewById(ResourceIds.IdRes.dialog_descripiton_tv);
        cancelButton = (TextView) findViewById(ResourceIds.IdRes.dialog_cancel_button);
        sureButton = (TextView) findViewById(ResourceIds.IdRes.dialog_sure_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog is left to the listener; neither button dismisses it here.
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
     * Type 0 makes the sure button the filled, white-text theme button and cancel the outlined one
     * in colorPrimary; any other value swaps the two looks.
     */
    public void setButtonStyle(int type) {
        if (type == 0) {
            sureButton.setBackgroundResource(ResourceIds.DrawableRes.btn_theme_color_selector);
            sureButton.setTextColor(Color.WHITE);
            cancelButton.setBackgroundResource(ResourceIds.DrawableRes.word_trans_radio_btn_selector);
            // ContextCompat resolves the colour against the context given at construction, on all
            // API levels.
            cancelButton.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.colorPrimary));
        } else{
            sureButton.setBackgroundResource(ResourceIds.DrawableRes.word_trans_radio_btn_selector);
            sureButton.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.colorPrimary));
            cancelButton.setBackgroundResource(ResourceIds.DrawableRes.btn_theme_color_selector);
            cancelButton.setTextColor(Color.WHITE);
        }
    }

    public void setTitleText (String title) {
        titleText.setText(title);
    }

    public void setDescriptionText(String description) {
        descriptionText.setText(description);
    }

    public void setCancelText(String cancel) {
        cancelButton.setText(cancel);
    }

    public void setSureText(String sure) {
        sureButton.setText(sure);
    }

    public void setSureListener(View.OnClickListener listener) {
        sureListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

}
