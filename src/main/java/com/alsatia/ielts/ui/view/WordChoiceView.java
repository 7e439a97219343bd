/*
 * Hosts a radio group with four lettered answers, A to D, plus a fifth option E that stands for an
 * unknown choice, and recolours them to show results. initViews inflates the group into this
 * layout and keeps a reference to each button. setTexts fills the labels, setRadioListener reports
 * picks, and markCorrectAnswer, setWrongBackground or setAnswerState paint the outcome.
 * disableOptions locks the buttons after an answer, while resetOptions restores the unchecked
 * default look for the next word. Option E never gets a right or wrong background, only a changed
 * icon and text colour.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.special.listening.WordChoiceData;

import java.util.ArrayList;

public class WordChoiceView extends RelativeLayout {

    /**
     * Kept for inflating the layout and resolving colours.
     */
    private Context context;
    private View contentView;
    private RadioGroup answerGroup;
    private RadioButton optionA;
    private RadioButton optionB;
    private RadioButton optionC;
    private RadioButton optionD;
    private RadioButton optionE;

    public WordChoiceView(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public WordChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public WordChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    public WordChoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        initViews();
    }

    public void initViews(){
        // Inflated with no parent and then added at full width and wrapped height, so the layout
        // root's own params are not used.
        contentView= LayoutInflater.from(context).inflate(R.layout.radio_group_layout,null);
        answerGroup=(RadioGroup)contentView.findViewById(R.id.word_detail_answer);
        optionA=(RadioButton)contentView.findViewById(R.id.word_detail_answer_a);
        optionB=(RadioButton)contentView.findViewById(R.id.word_detail_answer_b);
        optionC=(RadioButton)contentView.findViewById(R.id.word_detail_answer_c);
        optionD=(RadioButton)contentView.findViewById(R.id.word_detail_answer_d);
        optionE=(RadioButton)contentView.findViewById(R.id.word_detail_answer_e);
        ViewGroup.LayoutParams param=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView,param);
        // All buttons start clickable.
        enableOptions();
    }

    /**
     * Only the first four entries are used, in order for A to D, so the list needs at least four.
     */
    public void setTexts(ArrayList<String> contents){
        optionA.setText(contents.get(0));
        optionB.setText(contents.get(1));
        optionC.setText(contents.get(2));
        optionD.setText(contents.get(3));
    }

    /**
     * The order of datas matches A to D; the first of its first four entries whose tag equals
     * correctTag is marked, and nothing changes if none match. correctTag must not be null, since
     * equals is called on it.
     */
    public void markCorrectAnswer(String correctTag,ArrayList<WordChoiceData> datas){
        if (correctTag.equals(datas.get(0).getChoiceTag())) {
            optionA.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
            optionA.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        } else if (correctTag.equals(datas.get(1).getChoiceTag())) {
            optionB.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
            optionB.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        } else if (correctTag.equals(datas.get(2).getChoiceTag())) {
            optionC.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
            optionC.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        } else if (correctTag.equals(datas.get(3).getChoiceTag())) {
            optionD.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
            optionD.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
    }

    public void setWrongBackground(String chooseTag) {
        // Moves between +16 and -16 pixels horizontally, 100 ms per run; with 3 repeats it runs 4
        // times, about 400 ms in all, and the overshoot interpolator carries each swing past its
        // end.
        TranslateAnimation mAnimation = new TranslateAnimation(16, -16, 0, 0);
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setDuration(100);
        mAnimation.setRepeatCount(3);

        // Tags A to D mark the matching button wrong and shake it; tag U instead marks option E
        // through its icon and text colour; any other tag changes nothing.
        if ("A".equals(chooseTag)) {
            optionA.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
            optionA.setTextColor(getResources().getColor(R.color.color_90949E));
            optionA.startAnimation(mAnimation);
        } else if ("B".equals(chooseTag)) {
            optionB.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
            optionB.setTextColor(getResources().getColor(R.color.color_90949E));
            optionB.startAnimation(mAnimation);
        } else if ("C".equals(chooseTag)) {
            optionC.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
            optionC.setTextColor(getResources().getColor(R.color.color_90949E));
            optionC.startAnimation(mAnimation);
        } else if ("D".equals(chooseTag)) {
            optionD.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
            optionD.setTextColor(getResources().getColor(R.color.color_90949E));
            optionD.startAnimation(mAnimation);
        } else if ("U".equals(chooseTag)) {
            Drawable unknowImg = getResources().getDrawable(R.drawable.wbh_icon_selecteb);
            // The icon's height is used for both sides, so it is drawn in a square box.
            unknowImg.setBounds(0, 0, unknowImg.getIntrinsicHeight(), unknowImg.getIntrinsicHeight());
            optionE.setCompoundDrawables(unknowImg, null, null, null);
            optionE.setTextColor(ContextCompat.getColor(context, R.color.word_trans_text_press));
        }
    }

    /**
     * choice is a button position from 0 for A to 4 for E; 4 ignores correct and shows the
     * selected unknown icon, and any other value does nothing.
     */
    public void setAnswerState(int choice,boolean correct){
        switch (choice){
            case 0:
                if(correct){
                    optionA.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
                }else {
                    optionA.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
                }
                break;
            case 1:
                if(correct){
                    optionB.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
                }else {
                    optionB.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
                }
                break;
            case 2:
                if(correct){
                    optionC.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
                }else {
                    optionC.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
                }
                break;
            case 3:
                if(correct){
                    optionD.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
                }else {
                    optionD.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
                }
                break;
            case 4:
                Drawable unknowImg = getResources().getDrawable(R.drawable.wbh_icon_selecteb);
                unknowImg.setBounds(0, 0, unknowImg.getIntrinsicHeight(), unknowImg.getIntrinsicHeight());
                optionE.setCompoundDrawables(unknowImg, null, null, null);
                optionE.setTextColor(ContextCompat.getColor(context, R.color.word_trans_text_press));
                break;
            default:
                break;
        }
    }

    public void setRadioListener(RadioGroup.OnCheckedChangeListener listener){
        answerGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Blocks taps on all five buttons without changing their look or checked state.
     */
    public void disableOptions(){
        optionA.setClickable(false);
        optionB.setClickable(false);
        optionC.setClickable(false);
        optionD.setClickable(false);
        optionE.setClickable(false);
    }

    public void enableOptions(){
        optionA.setClickable(true);
        optionB.setClickable(true);
        optionC.setClickable(true);
        optionD.setClickable(true);
        optionE.setClickable(true);
    }

    /**
     * Unchecks all five, puts the selector background back on A to D and the default icon on E,
     * and resets every text colour.
     */
    public void resetOptions(){
        optionA.setChecked(false);
        optionB.setChecked(false);
        optionC.setChecked(false);
        optionD.setChecked(false);
        optionE.setChecked(false);
        optionA.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
        optionB.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
        optionC.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
        optionD.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
        Drawable unknowImg = getResources().getDrawable(R.drawable.wbh_icon_default);
        unknowImg.setBounds(0, 0, unknowImg.getIntrinsicHeight(), unknowImg.getIntrinsicHeight());
        optionE.setCompoundDrawables(unknowImg, null, null, null);

        optionA.setTextColor(getResources().getColor(R.color.text_color));
        optionB.setTextColor(getResources().getColor(R.color.text_color));
        optionC.setTextColor(getResources().getColor(R.color.text_color));
        optionD.setTextColor(getResources().getColor(R.color.text_color));
        optionE.setTextColor(getResources().getColor(R.color.text_color));
    }

}
