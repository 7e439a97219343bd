/*
 * Runs a pick-three reading question: each choice checked in a ChoicesListView writes its tag into
 * one of three blank TextViews, and filledCount tracks how many are checked. The selected blank
 * marks where the next tag goes, and fillBlank and removeBlank move that mark. A saved answer
 * string is turned back into checked choices when the view is built, and setResultListener joins
 * the blanks into the answer string again. When ready is set, a result layout is used and the
 * blanks and clear button are locked.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.view.ChoicesListView;

import unnamed.StringUtils;

/**
 * 3 选 3 类型
 */
public class SelectThreeFragment extends ReadingQuestionFragment {


    private View clearButton;

    private TextView questionText;

    private TextView instructionsText;

    private ChoicesListView choicesList;

    private TextView[] blankViews;

    /**
     * Number of choices currently checked; completeness compares it with the length of the system
     * answer.
     */
    private int filledCount;

    @Override
    public int getLayoutRes() {

        return ready ? R.layout.fragment_reading_select_three_result : R.layout.fragment_reading_select_three;
    }

    @Override
    protected void initView(View contentView) {
        blankViews = new TextView[3];
        blankViews[0] = (TextView) contentView.findViewById(R.id.input1);
        blankViews[1] = (TextView) contentView.findViewById(R.id.input2);
        blankViews[2] = (TextView) contentView.findViewById(R.id.input3);

        clearButton = contentView.findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        questionText = (TextView) contentView.findViewById(R.id.quest);
        instructionsText = (TextView) contentView.findViewById(R.id.instructions);

        choicesList = (ChoicesListView) contentView.findViewById(R.id.choices_list);
        // One pick is allowed per character of the system answer, so a three-letter answer such as
        // "ACE" allows three picks.
        choicesList.setAnswerOptionNum(question.getSysAnswer().length());
        choicesList.setOnItemClickListener(new ChoicesListView.OnChoiceClickListener() {
            @Override
            public void onChoiceClick(String choiceTag, boolean checked) {
                if (checked) {
                    filledCount += 1;

                    // Completeness is reported only on the pick that reaches the answer length,
                    // and any uncheck reports it as lost.
                    if (filledCount == question.getSysAnswer().length()) {
                        stateListener.onAnswerStateChanged(true);
                    }
                    fillBlank(choiceTag);
                } else {
                    filledCount -= 1;
                    stateListener.onAnswerStateChanged(false);
                    removeBlank(choiceTag);
                }
            }
        });

        // For question 2 of 10 the prefix is "(2/10) ", and only those characters get the grey
        // span.
        String indicator = "(" + questionIndex + "/" + questionCount + ") ";
        SpannableString spanName = PassageHighlighter.parseHighlights(indicator + question.getInstructions(), question2.getSysReadingQuestID()).getText();
        spanName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_797979)), 0, indicator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructionsText.setText(spanName);

        if (!StringUtils.isEmpty(question.getQuestText()))
            questionText.setText(PassageHighlighter.parseHighlights(question.getQuestText(), question2.getSysReadingQuestID()).getText());

        //set up input views
        blankViews[0].setSelected(true);

        String oldAnswer = question.getUserAnswer();
        if (!StringUtils.isEmpty(oldAnswer)) {
            // Each character of the saved answer counts as one pick, so "BDF" restores filledCount
            // to 3. A choice is checked when its tag occurs in the saved string and marked right
            // when it also occurs in the system answer.
            filledCount = oldAnswer.length();
            for (ChoiceData choiceData : question.getQuestChoices()) {
                if (oldAnswer.contains(choiceData.getChoiceTag())) {
                    choiceData.setChecked(true);
                    choiceData.setRightOption(question.getSysAnswer().contains(choiceData.getChoiceTag()));
                }
            }
        }

        choicesList.setupViews(question.getQuestChoices());

        // Blanks are refilled in choice-list order, not pick order: a saved "DBA" comes back as A,
        // B, D if the list runs A to F. This relies on the first blank having been selected just
        // above.
        for (ChoiceData choiceData : question.getQuestChoices()) {
            if (choiceData.isChecked()) {
                fillBlank(choiceData.getChoiceTag());
            }
        }

        if (ready) {
            choicesList.showResult(ready);
            for (TextView blankView : blankViews) {
                blankView.setSelected(false);
                blankView.setEnabled(false);
            }
            clearButton.setVisibility(View.GONE);
        }

    }

    /**
     * Writes into the selected blank and locks it, then selects the first blank that is still
     * empty. With blanks "A", "", "C" and the middle one selected, B goes there and no blank stays
     * selected. If no blank was selected, nothing is written.
     */
    private void fillBlank(String text) {
        for (TextView view : blankViews) {
            if (view.isSelected()) {
                view.setText(text);
                view.setSelected(false);
                view.setEnabled(false);
                break;
            }
        }

        for (TextView view : blankViews) {
            if (TextUtils.isEmpty(view.getText())) {
                view.setSelected(true);
                break;
            }
        }
    }

    /**
     * Clears the blank holding this tag and makes it the next target, so the following pick fills
     * the gap. If no blank holds the tag, no blank ends up selected.
     */
    private void removeBlank(String text) {

        for (TextView v : blankViews) {
            v.setSelected(false);
        }

        for (TextView view : blankViews) {
            if (text.equals(view.getText().toString())) {
                view.setText("");
                view.setEnabled(true);
                view.setSelected(true);
                break;
            }
        }
    }

    @Override
    public boolean isAnswerComplete() {
        return isAdded() ? filledCount == question.getSysAnswer().length() : super.isAnswerComplete();
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void setResultListener(TabSelectionCallback callback) {
        // Joins the non-empty blanks in blank order into the stored answer before the base class
        // runs, so blanks "C", "", "A" give "CA".
        StringBuilder sb = new StringBuilder();
        for (TextView textView : blankViews) {
            if (!TextUtils.isEmpty(textView.getText())) {
                sb.append(textView.getText().toString());
            }
        }
        question.setUserAnswer(sb.toString());
        super.setResultListener(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resets the count, the list and all three blanks, makes the first blank the target
            // again and reports the answer as incomplete.
            case R.id.clear:
                filledCount = 0;
                choicesList.clearSelection();
                for (TextView blankView : blankViews) {
                    blankView.setEnabled(true);
                    blankView.setSelected(false);
                    blankView.setText("");
                }
                blankViews[0].setSelected(true);
                stateListener.onAnswerStateChanged(false);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void setAnswerVisible(boolean visible) {
        clearButton.setClickable(visible);
        choicesList.setSelectable(visible);
    }
}
