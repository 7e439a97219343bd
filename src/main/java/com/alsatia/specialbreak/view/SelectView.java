/*
 * Quiz answer panel: a radio group with four text options A–D and a fifth option E, marked by an
 * icon. Callers fill the texts, register a checked-change listener, then mark options right or
 * wrong, disable clicks, and call resetOptions before the next question. A–D are marked by their
 * background and text color, and E by swapping its left compound drawable. resetOptions restores
 * every option and reattaches the stored listener.
 */
package com.alsatia.specialbreak.view;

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

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.WordChoiceData;

import java.util.ArrayList;

public class SelectView extends RelativeLayout {
    private View rootView;
    private RadioGroup radioGroup;
    /**
     * Stored so resetOptions can reattach it after clearing the group without notifying it.
     */
    private RadioGroup.OnCheckedChangeListener radioListener;
    private RadioButton optionA;
    private RadioButton optionB;
    private RadioButton optionC;
    private RadioButton optionD;
    private RadioButton optionE;
    private Context context;

    public SelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Inflated without a parent, so the XML root's layout params are dropped; the explicit
        // MATCH_PARENT/WRAP_CONTENT params below replace them.
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.radio_group_layout, null);
        radioGroup = (RadioGroup) rootView.findViewById(AppResources.IdRes.word_detail_answer);
        optionA = (RadioButton) rootView.findViewById(AppResources.IdRes.word_detail_answer_a);
        optionB = (RadioButton) rootView.findViewById(AppResources.IdRes.word_detail_answer_b);
        optionC = (RadioButton) rootView.findViewById(AppResources.IdRes.word_detail_answer_c);
        optionD = (RadioButton) rootView.findViewById(AppResources.IdRes.word_detail_answer_d);
        optionE = (RadioButton) rootView.findViewById(AppResources.IdRes.word_detail_answer_e);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, params);
        // Each new view starts with every option clickable.
        enableOptions();
    }

    /**
     * Needs at least four strings; a shorter list throws IndexOutOfBoundsException, items past the
     * fourth are ignored, and option E keeps its text.
     */
    public void setTexts(ArrayList<String> strings) {
        optionA.setText(strings.get(0));
        optionB.setText(strings.get(1));
        optionC.setText(strings.get(2));
        optionD.setText(strings.get(3));
    }

    /**
     * Checks the tags of the first four choices in order and highlights only the first match;
     * realAnswer "C" with tags A, B, C, D marks optionC. With no match, nothing changes.
     */
    public void highlightCorrectOption(String realAnswer, ArrayList<WordChoiceData> choices) {
        if (realAnswer.equals(choices.get(0).getChoiceTag())) {
            optionA.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
            optionA.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));
        } else if (realAnswer.equals(choices.get(1).getChoiceTag())) {
            optionB.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
            optionB.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));
        } else if (realAnswer.equals(choices.get(2).getChoiceTag())) {
            optionC.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
            optionC.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));
        } else if (realAnswer.equals(choices.get(3).getChoiceTag())) {
            optionD.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
            optionD.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));
        }
    }

    public void setWrongBackground(String result) {
        // Shakes sideways from +16 to −16 px, 100 ms a run, repeated 3 more times (4 runs) with
        // overshoot; only the marked option starts it.
        TranslateAnimation animation = new TranslateAnimation(16, -16, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        if ("A".equals(result)) {
            optionA.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
            optionA.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionA.startAnimation(animation);
        } else if ("B".equals(result)) {
            optionB.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
            optionB.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionB.startAnimation(animation);
        } else if ("C".equals(result)) {
            optionC.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
            optionC.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionC.startAnimation(animation);
        } else if ("D".equals(result)) {
            optionD.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
            optionD.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionD.startAnimation(animation);
        } else if ("U".equals(result)) {
            Drawable drawable2 = getResources().getDrawable(AppResources.DrawableRes.wbh_icon_selecteb);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon gets a square
            // of its intrinsic height.
            drawable2.setBounds(0, 0, drawable2.getIntrinsicHeight(),
                    drawable2.getIntrinsicHeight());
            optionE.setCompoundDrawables(drawable2, null, null, null);

            optionE.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.word_trans_text_press));

        }
    }

    /**
     * Index 0–3 maps to A–D and sets only the background; index 4 marks E whatever isRight is; any
     * other index does nothing.
     */
    public void setOptionState(int index, boolean isRight) {
        switch (index) {
            case 0:
                if (isRight) {
                    optionA.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
                } else {
                    optionA.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
                }
                break;
            case 1:
                if (isRight) {
                    optionB.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
                } else {
                    optionB.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
                }
                break;
            case 2:
                if (isRight) {
                    optionC.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
                } else {
                    optionC.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
                }
                break;

            case 3:
                if (isRight) {
                    optionD.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_right_bg);
                } else {
                    optionD.setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);

                }
                break;

            case 4:
                Drawable drawable2 = getResources().getDrawable(AppResources.DrawableRes.wbh_icon_selecteb);
                drawable2.setBounds(0, 0, drawable2.getIntrinsicHeight(), drawable2.getIntrinsicHeight());
                optionE.setCompoundDrawables(drawable2, null, null, null);
                optionE.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.word_trans_text_press));

                break;

        }
    }

    /**
     * Registers the listener on the group and keeps it for resetOptions.
     */
    public void setRadioListener(RadioGroup.OnCheckedChangeListener listener) {
        radioListener = listener;
        radioGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Blocks further taps without changing which option is checked.
     */
    public void disableOptions() {
        optionA.setClickable(false);
        optionB.setClickable(false);
        optionC.setClickable(false);
        optionD.setClickable(false);
        optionE.setClickable(false);
    }

    public void enableOptions() {
        optionA.setClickable(true);
        optionB.setClickable(true);
        optionC.setClickable(true);
        optionD.setClickable(true);
        optionE.setClickable(true);
    }

    /**
     * Each option is unchecked first, then the group is cleared, then the A–D backgrounds, E's
     * icon and all five text colors go back to their defaults.
     */
    public void resetOptions() {
        optionA.setChecked(false);
        optionB.setChecked(false);
        optionC.setChecked(false);
        optionD.setChecked(false);
        optionE.setChecked(false);
        // The group forgets the last checked id, so a tap on that option checks it again;
        // clearCheck always reports -1 to the listener, so it runs without it.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(radioListener);

        // A color resource id passed as a background resource gives each option a plain color
        // background, replacing any right or wrong drawable.
        optionA.setBackgroundResource(AppResources.ColorRes.ffffff);
        optionB.setBackgroundResource(AppResources.ColorRes.ffffff);
        optionC.setBackgroundResource(AppResources.ColorRes.ffffff);
        optionD.setBackgroundResource(AppResources.ColorRes.ffffff);
        // E's icon returns to the default one, with the same square bounds used when it was
        // marked.
        Drawable drawable2 = getResources().getDrawable(AppResources.DrawableRes.wbh_icon_default);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicHeight(),
                drawable2.getIntrinsicHeight());

        optionE.setCompoundDrawables(drawable2, null, null, null);


        optionA.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
        optionB.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
        optionC.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
        optionD.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));

        optionE.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
    }
}
