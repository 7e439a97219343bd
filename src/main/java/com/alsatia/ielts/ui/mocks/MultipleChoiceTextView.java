/*
 * One option row of a multiple-choice question, showing a tag such as "A." and the option text. A
 * tap toggles the row between selected and unselected, and the listener can veto a selection
 * through canSelectMore. Separate style methods paint the neutral, selected and result looks.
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

import unnamed.ToastUtils;

public class MultipleChoiceTextView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout contentLayout;
    private ImageView optionImage;
    private TextView tagView;
    private TextView textView;
    /**
     * This is the view's own toggle flag, separate from View.isSelected; only onClick changes it,
     * and resetState restyles the row without clearing it.
     */
    private boolean selected;

    private OnTextViewClickListener listener;

    private String option;
    /**
     * Kept for the color lookups in the style methods.
     */
    private Context context;

    public MultipleChoiceTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MultipleChoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MultipleChoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Inflates into this FrameLayout itself; the click listener is on the inner row, so
     * setTextViewEnabled(false) stops toggling.
     */
    private void initView(){

        selected = false;

        LayoutInflater.from(getContext()).inflate(R.layout.view_multiple_choice_text_view,this);

        contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        optionImage = (ImageView) findViewById(R.id.image_view);
        tagView = (TextView) findViewById(R.id.text_view_tag);
        textView = (TextView) findViewById(R.id.text_view);

        contentLayout.setOnClickListener(this);
    }

    /**
     * Appends a period to the tag, so "B" shows as "B."; a null option throws at concat.
     */
    public void setOption(String option) {

        this.option = option;
        tagView.setText(this.option.concat("."));
    }

    public String getOption() {
        return option;
    }

    public void setTextViewEnabled(boolean enabled){

        contentLayout.setEnabled(enabled);
    }

    /**
     * A null or empty string is ignored, and the previous text stays.
     */
    public void setText(String option){

        if(!TextUtils.isEmpty(option)){
            textView.setText(option);
        }
    }

    /**
     * Restores the neutral background selector, default icon and dark text; it also clears any
     * pressed state left on the row.
     */
    public void resetState(){
        contentLayout.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
        contentLayout.setPressed(false);
        optionImage.setImageResource(R.drawable.modeltest_select_default);
        tagView.setTextColor(ContextCompat.getColor(context,R.color.color_3A4246));
        textView.setTextColor(ContextCompat.getColor(context,R.color.color_3A4246));
    }

    /**
     * Changes only the background tint and the icon; the text colors stay as they were.
     */
    public void setSelectedState(){
        contentLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.ffc551_20));
        optionImage.setImageResource(R.drawable.modeltest_defaul_icon);
    }

    /**
     * Shows a white background with green tag and text.
     */
    public void setCorrectState(){
        contentLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.ffffff));
        optionImage.setImageResource(R.drawable.modeltest_select_default);
        tagView.setTextColor(ContextCompat.getColor(context,R.color.color_24CE94));
        textView.setTextColor(ContextCompat.getColor(context,R.color.color_24CE94));
    }

    /**
     * Shows the right-answer background and the yes icon, with the text colors unchanged.
     */
    public void setRightState(){
        contentLayout.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
        optionImage.setImageResource(R.drawable.modeltest_yes_icon);
    }

    /**
     * Shows the wrong-answer background and the no icon, with grey tag and text.
     */
    public void setWrongState(){
        contentLayout.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
        optionImage.setImageResource(R.drawable.modeltest_no_icon);
        tagView.setTextColor(ContextCompat.getColor(context,R.color.color_90949E));
        textView.setTextColor(ContextCompat.getColor(context,R.color.color_90949E));
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener){
        this.listener = listener;
    }

    /**
     * Selecting first asks canSelectMore; if it returns false, a limit toast appears and the row
     * stays unselected. Deselecting is always allowed and always reported. A listener must be set
     * before the first selecting tap, because canSelectMore is called on it directly.
     */
    @Override
    public void onClick(View v) {
        if(!selected){
            if(!listener.canSelectMore()){
                ToastUtils.showToast(context,context.getString(R.string.multiple_choice_upper_limit));
            }else{
                selected = true;
                setSelectedState();
                if(listener != null){
                    listener.onOptionToggled(selected,option);
                }
            }
        }else{
            selected = false;
            resetState();
            if(listener != null){
                listener.onOptionToggled(selected,option);
            }
        }
    }

    /**
     * canSelectMore is consulted only before a selection, and onOptionToggled reports each
     * accepted change along with this row's option.
     */
    public interface OnTextViewClickListener{
        boolean canSelectMore();
        void onOptionToggled(boolean selected, String option);
    }
}
