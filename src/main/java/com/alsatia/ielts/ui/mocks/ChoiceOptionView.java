/*
 * Renders one answer choice as a clickable row with a tag label such as "B." and the choice text,
 * inflated into this frame when it is built. A tap on the row container tints it with the
 * highlight color and then passes the option key to the registered listener. The caller then sets
 * the visual outcome through resetState, setRightState and setWrongState, and can block taps by
 * disabling the container.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class ChoiceOptionView extends FrameLayout implements View.OnClickListener {

    private TextView textView;
    private TextView tag;
    private RelativeLayout container;
    private ImageView icon;
    private boolean selected;
    private OptionClickListener listener;
    private String option;
    private Context context;

    public interface OptionClickListener{
        void onOptionClick(String option);
    }

    public ChoiceOptionView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChoiceOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ChoiceOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every constructor ends here, so the child views exist before any setter runs; the layout is
     * inflated with this view as its parent.
     */
    private void init(){
        selected = false;
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_choice_text_view, this);
        container = (RelativeLayout)findViewById(R.id.opiton_rl);
        tag = (TextView)findViewById(R.id.opiton_tag);
        textView = (TextView)findViewById(R.id.opiton_text_view);
        container.setOnClickListener(this);
    }

    /**
     * option must not be null, since the tag text is built by appending a period to it, so "C"
     * shows as "C.".
     */
    public void setOption(String option) {
        this.option = option;
        tag.setText(this.option.concat("."));
    }

    public String getOption() {
        return option;
    }

    /**
     * A disabled container delivers no clicks, so onClick and the listener stay silent until it is
     * enabled again.
     */
    public void setTextViewEnabled(boolean b){
        container.setEnabled(b);
    }

    /**
     * Null or empty text is ignored and the previous text stays shown.
     */
    public void setText(String s){
        if(!TextUtils.isEmpty(s))
            textView.setText(s);
    }

    /**
     * Restores the selector background and the dark text color on both labels; setRightState
     * changes only the background, so this is the way back after setWrongState has greyed the
     * text.
     */
    public void resetState(){
        container.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
        container.setPressed(false);
        tag.setTextColor(ContextCompat.getColor(context, R.color.color_3A4246));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_3A4246));
    }

    public void setHighlighted(){
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.ffc551_20));
    }

    public void setRightState(){
        container.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
    }

    public void setWrongState(){
        container.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
        tag.setTextColor(ContextCompat.getColor(context, R.color.color_90949E));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_90949E));
    }

    public void setOnTextViewClickListener(OptionClickListener listener){
        this.listener = listener;
    }

    /**
     * The highlight is applied before the listener runs, so the listener can replace it with a
     * right or wrong state.
     */
    @Override
    public void onClick(View v) {
        setHighlighted();
        if(listener != null)
            listener.onOptionClick(option);
    }

}
