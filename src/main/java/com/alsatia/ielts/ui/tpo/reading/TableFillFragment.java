/*
 * Runs a two-row table filling question. Each system answer group, split on "|", gives one row of
 * input boxes, and ticking a choice writes its tag into the box that holds the cursor. filledCount
 * counts filled boxes against answerCount, the total number of tags in all groups, and drives the
 * host's next button through stateListener. Clear buttons empty a whole row and untick its
 * choices. setResultListener joins the rows back into a "|"-separated answer for the base class to
 * post, and bindQuestion must run before initView because the boxes are sized from the answer
 * groups.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.model.Question;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.view.ChoicesListView;

import unnamed.StringUtils;

public class TableFillFragment extends ReadingQuestionFragment {

    private TextView questText;
    private TextView instructionsView;

    private TextView tipView1, tipView2;

    private ChoicesListView choicesList;

    /**
     * System answer groups, one per table row, e.g. "ABC|DE" gives rows of three and two.
     */
    private String[] sysAnswerParts;
    /**
     * Total boxes to fill; for "ABC|DE" it is 5.
     */
    private int answerCount;

    /**
     * Boxes of both rows in fill order, row one first; the selected box is the cursor for the next
     * tag.
     */
    private TextView[] allInputViews;
    private TextView[] line1Inputs, line2Inputs;
    private View clearButton1, clearButton2;

    private int filledCount;

    @Override
    public int getLayoutRes2() {
        // ready is read when the layout is chosen, so review mode inflates the result layout.
        return ready ? R.layout.fragment_reading_formfill_result
                : R.layout.fragment_reading_formfill;
    }

    @Override
    public void bindQuestion(Question question, int index, int count) {
        super.bindQuestion(question, index, count);

        sysAnswerParts = question.getSysAnswer().split("\\|");
        for (String answer : sysAnswerParts) {
            answerCount += answer.length();
        }
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void setAnswerVisible(boolean visible) {

        // Both row clear buttons are locked along with the choice list while a submission is in
        // flight.
        clearButton1.setClickable(visible);
        clearButton2.setClickable(visible);

        choicesList.setSelectable(visible);
    }

    @Override
    public void setResultListener(TabSelectionCallback listener) {
        StringBuilder stringBuilder = new StringBuilder();

        // Empty boxes add nothing, e.g. boxes B, A, C and D, E give "BAC|DE", and an empty third
        // box gives "BA|DE".
        for (TextView textView : line1Inputs)
            stringBuilder.append(textView.getText().toString());

        stringBuilder.append("|");

        for (TextView textView : line2Inputs)
            stringBuilder.append(textView.getText().toString());

        question2.setUserAnswer(stringBuilder.toString());

        super.setResultListener(listener);
    }

    @Override
    protected void initView(View rootView) {
        // Boxes are bound first because the restore below fills them.
        bindInputViews(rootView);

        clearButton1 = rootView.findViewById(R.id.clear_1);
        clearButton1.setOnClickListener(this);
        clearButton2 = rootView.findViewById(R.id.clear_2);
        clearButton2.setOnClickListener(this);

        questText = (TextView) rootView.findViewById(R.id.questtext);
        instructionsView = (TextView) rootView.findViewById(R.id.instructions);

        tipView1 = (TextView) rootView.findViewById(R.id.tips_1);
        tipView2 = (TextView) rootView.findViewById(R.id.tips_2);

        choicesList = (ChoicesListView) rootView.findViewById(R.id.choices_list);
        choicesList.setAnswerOptionNum(answerCount);
        choicesList.setOnItemClickListener(choiceListener);

        // The first two tips label the two rows, so the tip list needs at least two entries.
        tipView1.setText(question2.getTableFillingTips().get(0));
        tipView2.setText(question2.getTableFillingTips().get(1));

        String headStr = "(" + questionIndex + "/" + questionCount + ") ";
        PassageHighlighter highlighter = PassageHighlighter.parseHighlights(headStr + question2.getInstructions(), question2.getSysReadingQuestID());
        ForegroundColorSpan headSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_797979));
        // Greys the "(index/count) " prefix, which this page puts on the instructions rather than
        // on the question text.
        highlighter.getText().setSpan(headSpan, 0, headStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        instructionsView.setText(highlighter.getText());

        if (!StringUtils.isEmpty(question2.getQuestText()))
            questText.setText(PassageHighlighter.parseHighlights(question2.getQuestText(), question2.getSysReadingQuestID()).getText());

        allInputViews[0].setSelected(true);

        // restore a previously saved answer into the input boxes and mark wrong choices
        String userAnswer = question2.getUserAnswer();
        if (!StringUtils.isEmpty(userAnswer)) {

            for (ChoiceData data : question2.getQuestChoices()) {

                if (userAnswer.contains(data.getChoiceTag()))
                    data.setChecked(true);

                // Every choice in the system answer is marked right, ticked or not; wrong marks
                // are then set per row below.
                if (question2.getSysAnswer().contains(data.getChoiceTag()))
                    data.setRightOption(true);
            }

            String[] answerParts = userAnswer.split("\\|");
            String[] sysAnswers = question2.getSysAnswer().split("\\|");

            // Tags are refilled row by row, and a tag missing from the same row of the system
            // answer is marked wrong, e.g. system "AB|C" with user "AC|B" marks C and B wrong.
            for (int i = 0; i < answerParts.length; i++) {
                String part = answerParts[i];

                char[] chars = part.toCharArray();
                for (char c : chars) {
                    String tag = String.valueOf(c);
                    fillInput(tag);

                    if (sysAnswers.length > i && !sysAnswers[i].contains(tag))
                        for (ChoiceData data : question2.getQuestChoices()) {

                            if (data.getChoiceTag().equals(tag)) {
                                data.setRightOption(false);
                                break;
                            }
                        }
                }
                // Counts restored tags so isAnswerComplete holds before any tap.
                filledCount += part.length();
            }
        }

        choicesList.setupViews(question2.getQuestChoices());

        // Review mode locks every box, removes the cursor and hides the clear buttons.
        if (ready) {
            choicesList.showResult(ready);

            for (TextView textView : allInputViews) {
                textView.setSelected(false);
                textView.setEnabled(false);
            }

            clearButton1.setVisibility(View.GONE);
            clearButton2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.clear_1:
                // Each filled box in the row unticks its tag and lowers filledCount, and the row
                // is then emptied and unlocked.
                for (TextView textView : line1Inputs) {

                    if (!TextUtils.isEmpty(textView.getText())) {
                        choicesList.deselectByTag(textView.getText().toString());
                        filledCount--;
                    }

                    textView.setText("");
                    textView.setEnabled(true);
                    textView.setSelected(false);
                }

                for (TextView textView : line2Inputs)
                    textView.setSelected(false);

                // The cursor moves to the first box of the cleared row, and the answer is reported
                // incomplete.
                line1Inputs[0].setSelected(true);
                stateListener.onAnswerStateChanged(false);
                break;

            case R.id.clear_2:
                for (TextView textView : line2Inputs) {

                    if (!TextUtils.isEmpty(textView.getText())) {
                        choicesList.deselectByTag(textView.getText().toString());
                        filledCount--;
                    }

                    textView.setText("");
                    textView.setEnabled(true);
                    textView.setSelected(false);
                }

                for (TextView textView : line1Inputs)
                    textView.setSelected(false);

                line2Inputs[0].setSelected(true);
                stateListener.onAnswerStateChanged(false);
                break;
        }

        super.onClick(view);
    }

    @Override
    public boolean isAnswerComplete() {
        return isAdded() ? filledCount == answerCount : super.isAnswerComplete();
    }

    private void bindInputViews(View rootView) {
        // Each row starts at three boxes and is resized to its group's length; an answer with one
        // group leaves row two at three.
        line1Inputs = new TextView[3];
        line2Inputs = new TextView[3];

        for (int index = 0; index < sysAnswerParts.length; index++) {

            if (index == 0)
                line1Inputs = new TextView[sysAnswerParts[index].length()];

            else if (index == 1)
                line2Inputs = new TextView[sysAnswerParts[index].length()];
        }

        allInputViews = new TextView[line1Inputs.length + line2Inputs.length];

        // The layout has three fixed boxes per row and the first two are always used, so each row
        // needs at least two tags; the third box is hidden for a two-tag row.
        line1Inputs[0] = (TextView) rootView.findViewById(R.id.input1);
        line1Inputs[1] = (TextView) rootView.findViewById(R.id.input2);

        if (line1Inputs.length > 2)
            line1Inputs[2] = (TextView) rootView.findViewById(R.id.input3);
        else
            rootView.findViewById(R.id.input3).setVisibility(View.GONE);

        line2Inputs[0] = (TextView) rootView.findViewById(R.id.input4);
        line2Inputs[1] = (TextView) rootView.findViewById(R.id.input5);

        if (line2Inputs.length > 2)
            line2Inputs[2] = (TextView) rootView.findViewById(R.id.input6);
        else
            rootView.findViewById(R.id.input6).setVisibility(View.GONE);

        // Both rows are copied into one sequence, so fill and remove work across rows.
        int i = 0;
        for (TextView textView : line1Inputs)
            allInputViews[i++] = textView;
        for (TextView textView : line2Inputs)
            allInputViews[i++] = textView;
    }

    /**
     * Writes the tag into the cursor box and locks it, then moves the cursor to the first empty
     * box; when every box is full, no box holds the cursor.
     */
    private void fillInput(String value) {

        for (TextView textView : allInputViews) {
            if (textView.isSelected()) {
                textView.setText(value);
                textView.setSelected(false);
                textView.setEnabled(false);
                break;
            }
        }

        for (TextView textView : allInputViews) {
            if (TextUtils.isEmpty(textView.getText())) {
                textView.setSelected(true);
                break;
            }
        }
    }

    /**
     * Empties the first box holding the tag, unlocks it and gives it the cursor, so the next tick
     * fills that gap.
     */
    private void removeInput(String value) {
        for (TextView textView : allInputViews) {
            textView.setSelected(false);
        }

        for (TextView textView : allInputViews) {

            if (value.equals(textView.getText().toString())) {
                textView.setText("");
                textView.setEnabled(true);
                textView.setSelected(true);
                break;
            }
        }
    }

    private ChoicesListView.OnChoiceClickListener choiceListener = new ChoicesListView.OnChoiceClickListener() {
        @Override
        public void onChoiceClick(String tag, boolean checked) {

            // A tick raises filledCount and reports complete on reaching answerCount, e.g. the
            // fifth tick for "ABC|DE"; an untick lowers it and reports incomplete.
            if (checked) {
                filledCount++;
                if (filledCount == answerCount)
                    stateListener.onAnswerStateChanged(true);

                fillInput(tag);

            } else {
                filledCount--;
                stateListener.onAnswerStateChanged(false);

                removeInput(tag);
            }
        }
    };
}
