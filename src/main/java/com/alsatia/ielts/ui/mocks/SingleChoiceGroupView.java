/*
 * One single-choice question with exactly three fixed option rows, A, B and C, bound from a choice
 * list. A tap reports the row's letter to the listener, tints that row and sets the other two back
 * to the neutral selector. showAnswer and resetOptions switch the rows between result styling with
 * clicks disabled and neutral styling with clicks enabled.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.ChoiceData;
import com.alsatia.ielts.model.mocks.MocksQuestionData;

import java.util.List;

public class SingleChoiceGroupView extends FrameLayout implements View.OnClickListener {

    private TextView questionView;

    private TextView optionATag;
    private TextView optionAText;
    private TextView optionBTag;
    private TextView optionBText;
    private TextView optionCTag;
    private TextView optionCText;

    private RelativeLayout optionARow;
    private RelativeLayout optionBRow;
    private RelativeLayout optionCRow;

    /**
     * Holds the list passed to bindOptions.
     */
    private List<ChoiceData> choices;

    /**
     * Only setOption and getOption touch this field; clicks do not update it.
     */
    private String option;
    private OnSingleChoiceClickListener listener;
    /**
     * Kept for the color lookups in the style methods.
     */
    private Context context;

    public SingleChoiceGroupView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SingleChoiceGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SingleChoiceGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_single_choice_group, this);

        questionView = (TextView) findViewById(R.id.question_tv);

        optionARow = (RelativeLayout) findViewById(R.id.opiton_a_rl);
        optionATag = (TextView) findViewById(R.id.opiton_a_tag);
        optionAText = (TextView) findViewById(R.id.opiton_a_text_view);

        optionBRow = (RelativeLayout) findViewById(R.id.opiton_b_rl);
        optionBTag = (TextView) findViewById(R.id.opiton_b_tag);
        optionBText = (TextView) findViewById(R.id.opiton_b_text_view);

        optionCRow = (RelativeLayout) findViewById(R.id.opiton_c_rl);
        optionCTag = (TextView) findViewById(R.id.opiton_c_tag);
        optionCText = (TextView) findViewById(R.id.opiton_c_text_view);

        optionARow.setOnClickListener(this);
        optionBRow.setOnClickListener(this);
        optionCRow.setOnClickListener(this);
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }

    /**
     * Disabled rows receive no clicks, so onClick does not fire for them.
     */
    public void setItemEnabled(boolean enabled) {
        optionARow.setEnabled(enabled);
        optionBRow.setEnabled(enabled);
        optionCRow.setEnabled(enabled);
    }

    /**
     * Fills the rows only when there are more than 2 choices, and only the first three are used;
     * with 4 choices, the fourth is ignored, and with 2 the rows keep their inflated or earlier
     * text. A null list throws at size().
     */
    public void bindOptions(String question, List<ChoiceData> choices) {

        this.choices = choices;

        questionView.setText(question);

        if (this.choices.size() > 2) {
            optionATag.setText(choices.get(0).getChoiceTag());
            optionAText.setText(choices.get(0).getChoiceText());
            optionBTag.setText(choices.get(1).getChoiceTag());
            optionBText.setText(choices.get(1).getChoiceText());
            optionCTag.setText(choices.get(2).getChoiceTag());
            optionCText.setText(choices.get(2).getChoiceText());
        }
    }

    public void showAnswer(MocksQuestionData item){

        // Turning the rows off first means no tap can change the selection while the result is
        // shown.
        setItemEnabled(false);
        setRightStyle(optionARow);
        setWrongStyle(optionBRow,optionBTag,optionBText);
    }


    /**
     * Reverses showAnswer: clicks are enabled again, and all three rows go back to the neutral
     * background and dark text.
     */
    public void resetOptions() {

        setItemEnabled(true);
        resetOptionStyle(optionARow, optionATag, optionAText);
        resetOptionStyle(optionBRow, optionBTag, optionBText);
        resetOptionStyle(optionCRow, optionCTag, optionCText);
    }

    public void resetOptionStyle(RelativeLayout row, TextView tag, TextView text) {
        row.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
        tag.setTextColor(ContextCompat.getColor(context, R.color.color_3A4246));
        text.setTextColor(ContextCompat.getColor(context, R.color.color_3A4246));
    }

    public void setRightStyle(RelativeLayout row) {
        row.setBackgroundResource(R.drawable.word_trans_radio_btn_right_bg);
    }

    public void setWrongStyle(RelativeLayout row, TextView tag, TextView text) {
        row.setBackgroundResource(R.drawable.word_trans_radio_btn_wrong_bg);
        tag.setTextColor(ContextCompat.getColor(context, R.color.color_90949E));
        text.setTextColor(ContextCompat.getColor(context, R.color.color_90949E));
    }

    /**
     * Takes a color resource ID, not a drawable, and resolves it through ContextCompat.
     */
    public void setOptionBackground(RelativeLayout row, int background) {
        row.setBackgroundColor(ContextCompat.getColor(context, background));
    }

    public void setOnSingleChoiceClickListener(OnSingleChoiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * The reported letter is fixed by the row's ID, not taken from the bound choice tags; for
     * example, tapping the second row always reports "B". The listener is told before the styling
     * changes, and without a listener only the styling is updated.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.opiton_a_rl:
                if (listener != null) {
                    listener.onOptionSelected("A");
                }
                optionARow.setBackgroundColor(ContextCompat.getColor(context,R.color.ffc551_20));
                optionBRow.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
                optionBRow.setPressed(false);
                optionCRow.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
                optionCRow.setPressed(false);
                break;
            case R.id.opiton_b_rl:
                if (listener != null) {
                    listener.onOptionSelected("B");
                }
                optionBRow.setBackgroundColor(ContextCompat.getColor(context,R.color.ffc551_20));
                optionARow.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
                optionARow.setPressed(false);
                optionCRow.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
                optionCRow.setPressed(false);
                break;
            case R.id.opiton_c_rl:
                if (listener != null) {
                    listener.onOptionSelected("C");
                }
                optionCRow.setBackgroundColor(ContextCompat.getColor(context,R.color.ffc551_20));
                optionARow.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
                optionARow.setPressed(false);
                optionBRow.setBackgroundResource(R.drawable.word_trans_radio_btn_selector);
                optionBRow.setPressed(false);
                break;
        }
    }

    /**
     * Receives "A", "B" or "C" for each row tap, including repeat taps on the same row.
     */
    public interface OnSingleChoiceClickListener {
        void onOptionSelected(String option);
    }
}
