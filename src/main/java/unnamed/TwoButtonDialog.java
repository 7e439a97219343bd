/*
 * Two-button prompt dialog with a title, description, cancel button and confirm button, built on
 * ScreenSizedDialog2 and defaulting to the CustomDialog style. onCreate looks the views up after
 * the base class has run, and the text and style setters write straight into those views, so they
 * can be used only after onCreate. The two listener setters only store callbacks that the button
 * clicks forward to. Neither button dismisses the dialog itself; the registered listeners decide.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alsatia.specialbreak.R;

public class TwoButtonDialog extends ScreenSizedDialog2 {

    private TextView titleView;
    private TextView descriptionView;
    private TextView cancelButton;
    private TextView sureButton;

    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    /**
     * Kept for resolving colour resources in setStyle.
     */
    private Context context;

    public TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public TwoButtonDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_cancel_prompt_special;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = (TextView) findViewById(R.id.dialog_title_tv);
        descriptionView = (TextView) findViewById(R.id.dialog_descripiton_tv);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel_button);
        sureButton = (TextView) findViewById(R.id.dialog_sure_button);

        // The handler reads cancelListener at tap time, so the listener may be set or replaced
        // after onCreate but must be set before the button is tapped.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(v);
            }
        });

        // The same rule applies here: sureListener is read when the button is tapped, not when
        // this handler is attached.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.onClick(v);
            }
        });
    }

    /**
     * Style 0 gives a filled confirm button with white text and a plain cancel button with
     * primary-colour text. Any other value swaps the looks, outlining confirm and filling cancel.
     */
    public void setStyle(int style){
        if(style == 0){
            sureButton.setBackgroundResource(R.drawable.btn_theme_color_selector);
            sureButton.setTextColor(Color.WHITE);

            cancelButton.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
            cancelButton.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
        }else{
            sureButton.setBackgroundResource(R.drawable.sure_corners_shape);
            sureButton.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));

            cancelButton.setBackgroundResource(R.drawable.btn_theme_color_selector);
            cancelButton.setTextColor(Color.WHITE);
        }
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setSureText(String text) {
        sureButton.setText(text);
    }

    public void setSureListener(View.OnClickListener sl){
        this.sureListener = sl;
    }

    public void setCancelListener(View.OnClickListener cl){
        this.cancelListener = cl;
    }



}
