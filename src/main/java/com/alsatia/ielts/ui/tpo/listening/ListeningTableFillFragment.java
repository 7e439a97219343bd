/*
 * Table-filling listening question with two groups of up to three input boxes, sized from the two
 * '|'-separated parts of the system answer. Tapping a choice writes its tag into the selected box
 * and moves the selection to the first empty box. Unselecting a choice empties its box, and each
 * clear button empties a whole group. filledLength tracks filled boxes against totalAnswerLength
 * to decide completion. On submit the groups' texts are joined as "part1|part2". Ready mode uses a
 * result layout, restores the answer, marks each tag right or wrong per group and locks the boxes.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.model.Question;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.tpo.reading.PassageHighlighter;
import com.alsatia.ielts.ui.view.ChoicesListView;

import unnamed.StringUtils;

public class ListeningTableFillFragment extends ListeningBaseFragment {

    private TextView instructionsView;
    private View clearButton1;
    private View clearButton2;
    private ChoicesListView choicesList;
    private TextView questView;
    /**
     * System answer split on '|'. The part lengths set how many boxes each group shows.
     */
    private String[] sysAnswerParts;
    /**
     * Sum of the part lengths: "BCD|FG" gives 5. bindQuestion adds to it without resetting it
     * first.
     */
    private int totalAnswerLength;
    private TextView tipsView1;
    private TextView tipsView2;
    /**
     * Count of filled boxes. It goes up and down with choice clicks and clear buttons and is set
     * from a restored answer.
     */
    private int filledLength;
    private TextView inputViews1[];
    /**
     * Group 1 boxes followed by group 2 boxes, which is the order used for filling and for finding
     * the next empty box.
     */
    private TextView allInputViews[];
    private TextView inputViews2[];
    /**
     * Selecting increments the count, reports completion when it equals the total, and fills a
     * box. Deselecting decrements, reports incomplete and empties that tag's box.
     */
    private ChoicesListView.OnChoiceClickListener choiceClickListener = new ChoicesListView.OnChoiceClickListener() {
        @Override
        public void onChoiceClick(String tagString, boolean isSelected) {
            if (isSelected) {
                filledLength++;
                if (filledLength == totalAnswerLength) {
                    // all answer completed
                    stateListener.onAnswerStateChanged(true);
                }
                fillAnswer(tagString);
            } else {
                filledLength--;
                stateListener.onAnswerStateChanged(false);
                removeAnswer(tagString);
            }
        }
    };

    @Override
    public void bindQuestion(Question quest, int questIndex, int questCount) {
        super.bindQuestion(quest, questIndex, questCount);
        // This must run before initView, because initTextViews and the completion count read these
        // values.
        sysAnswerParts = listeningQuestion.getSysAnswer().split("\\|");
        for (String answerPart : sysAnswerParts) {
            totalAnswerLength += answerPart.length();
        }
    }

    /**
     * bind user answer to the question
     * 用户提交的答案数据格式为"BCD|FG"，即把答案按|分隔成两部分，按钮选择顺序即为填充顺序
     */
    @Override
    public void setResultListener(TabSelectionCallback callback) {
        // Boxes holding B, C, D and F, G give "BCD|FG". Empty boxes add nothing, so a partial
        // answer such as "B|F" is possible.
        StringBuilder userAnswerBuilder = new StringBuilder();
        for (TextView input : inputViews1) {
            userAnswerBuilder.append(input.getText().toString());
        }
        userAnswerBuilder.append("|");
        for (TextView input : inputViews2) {
            userAnswerBuilder.append(input.getText().toString());
        }
        listeningQuestion.setUserAnswer(userAnswerBuilder.toString());

        super.setResultListener(callback);
    }

    @Override
    public boolean isAnswerComplete() {
        if (isAdded()) {
            // Complete when every box is filled: 5 of 5 for "BCD|FG".
            return filledLength == totalAnswerLength;
        } else {
            return super.isAnswerComplete();
        }
    }

    /**
     * set whether user can enter the answer
     *
     * @param visible
     */
    @Override
    public void setAnswerVisible(boolean visible) {
        // Turns both clear buttons and choice selection on or off together.
        clearButton1.setClickable(visible);
        clearButton2.setClickable(visible);
        choicesList.setSelectable(visible);
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public int getLayoutRes2() {
        // The result layout must hold the same view ids that initView looks up.
        if (ready) {
            return R.layout.fragment_listening_formfill_result;
        } else {
            return R.layout.fragment_listening_formfill;
        }
    }

    @Override
    protected void initView(View view) {
        initTextViews(view);
        clearButton1 = view.findViewById(R.id.clear_1);
        clearButton1.setOnClickListener(this);
        clearButton2 = view.findViewById(R.id.clear_2);
        clearButton2.setOnClickListener(this);
        questView = (TextView) view.findViewById(R.id.questtext);
        instructionsView = (TextView) view.findViewById(R.id.instructions);
        tipsView1 = (TextView) view.findViewById(R.id.tips_1);
        tipsView2 = (TextView) view.findViewById(R.id.tips_2);
        choicesList = (ChoicesListView) view.findViewById(R.id.choices_list);
        choicesList.setAnswerOptionNum(totalAnswerLength);
        choicesList.setOnItemClickListener(choiceClickListener);

        // The tips list needs at least two entries, one label per group.
        tipsView1.setText((CharSequence) listeningQuestion.getTableFillingTips().get(0));
        tipsView2.setText((CharSequence) listeningQuestion.getTableFillingTips().get(1));
        // The question position prefix is greyed the same way as in the multi-choice question.
        String instructions = "(" + questionIndex + "/" + questionCount + ") " + listeningQuestion.getInstructions();
        PassageHighlighter parser = PassageHighlighter.parseHighlights(instructions, listeningQuestion.getSysListeningQuestID());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_797979));
        parser.getText().setSpan(span, 0, ("(" + questionIndex + "/" + questionCount + ") ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructionsView.setText(parser.getText());
        if (!StringUtils.isEmpty(listeningQuestion.getQuestText())) {
            questView.setText(PassageHighlighter.parseHighlights(listeningQuestion.getQuestText(), listeningQuestion.getSysListeningQuestID()).getText());
        }
        // The first box starts selected, so the first chosen tag goes there.
        allInputViews[0].setSelected(true);

        // restore user answer
        String userAnswer = listeningQuestion.getUserAnswer();

        if (!StringUtils.isEmpty(userAnswer)) {
            // init user answer
            for (ChoiceData choiceData : listeningQuestion.getQuestChoices()) {
                if (userAnswer.contains(choiceData.getChoiceTag())) {
                    choiceData.setChecked(true);
                }
                if (listeningQuestion.getSysAnswer().contains(choiceData.getChoiceTag())) {
                    choiceData.setRightOption(true);
                }
            }

            // Each saved character is replayed through fillAnswer in order, so the boxes refill as
            // they were. A tag is wrong if it is missing from the matching group: with "BCD|FG",
            // an F in group 1 is wrong. Groups beyond the system answer's parts count as right.
            String[] answerParts = userAnswer.split("\\|");
            String[] rightAnswerParts = listeningQuestion.getSysAnswer().split("\\|");
            int index = 0;
            for (String answerPart : answerParts) {
                char[] chars = answerPart.toCharArray();
                for (char aChar : chars) {
                    String tag = String.valueOf(aChar);
                    fillAnswer(tag);

                    // set the right option
                    boolean isRighAnswer = true;
                    if (rightAnswerParts.length > index) {
                        isRighAnswer = rightAnswerParts[index].contains(tag);
                    }
                    if (!isRighAnswer) {
                        for (ChoiceData choiceData : listeningQuestion.getQuestChoices()) {
                            if (choiceData.getChoiceTag().equals(tag)) {
                                choiceData.setRightOption(false);
                                break;
                            }
                        }
                    }
                }
                // One filled box per character of each part.
                filledLength += answerPart.length();
                index++;
            }

            showChoiceLayout();
        }

        choicesList.setupViews(listeningQuestion.getQuestChoices());

        // In ready mode every box is disabled and unselected and the clear buttons are hidden, so
        // the restored answer cannot change.
        if (ready) {
            choicesList.showResult(ready);
            for (TextView inputView : allInputViews) {
                inputView.setSelected(false);
                inputView.setEnabled(false);
            }
            clearButton1.setVisibility(View.GONE);
            clearButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Group arrays start with length 3 and are resized to the part lengths; with only one part,
     * group 2 keeps length 3. Ids input1 to input3 form group 1 and input4 to input6 form group 2,
     * and boxes beyond a part's length are hidden. For example, "BCD|FG" shows three boxes, then
     * two, and hides input6.
     */
    private void initTextViews(View view) {
        inputViews1 = new TextView[3];
        inputViews2 = new TextView[3];
        for (int i = 0; i < sysAnswerParts.length; i++) {
            if (i == 0) {
                inputViews1 = new TextView[sysAnswerParts[i].length()];
            } else if (i == 1) {
                inputViews2 = new TextView[sysAnswerParts[i].length()];
            }
        }
        allInputViews = new TextView[inputViews1.length + inputViews2.length];
        inputViews1[0] = (TextView) view.findViewById(R.id.input1);
        if (inputViews1.length > 1) {
            inputViews1[1] = (TextView) view.findViewById(R.id.input2);
        } else {
            view.findViewById(R.id.input2).setVisibility(View.GONE);
        }
        if (inputViews1.length > 2) {
            inputViews1[2] = (TextView) view.findViewById(R.id.input3);
        } else {
            view.findViewById(R.id.input3).setVisibility(View.GONE);
        }
        inputViews2[0] = (TextView) view.findViewById(R.id.input4);
        if (inputViews2.length > 1) {
            inputViews2[1] = (TextView) view.findViewById(R.id.input5);
        } else {
            view.findViewById(R.id.input5).setVisibility(View.GONE);
        }
        if (inputViews2.length > 2) {
            inputViews2[2] = (TextView) view.findViewById(R.id.input6);
        } else {
            view.findViewById(R.id.input6).setVisibility(View.GONE);
        }
        // update all inputViews
        int i = 0;
        for (TextView textView : inputViews1) {
            allInputViews[i] = textView;
            i++;
        }
        for (TextView textView : inputViews2) {
            allInputViews[i] = textView;
            i++;
        }
    }

    /**
     * The selected box takes the tag and is disabled. The selection then goes to the first empty
     * box scanning from the start, so a box emptied earlier is refilled before later ones. If no
     * box is selected, no text is written, but an empty box is still selected.
     */
    private void fillAnswer(String text) {
        // fill the selected input
        for (TextView textView : allInputViews) {
            if (textView.isSelected()) {
                textView.setText(text);
                textView.setSelected(false);
                textView.setEnabled(false);
                break;
            }
        }

        // move to next;
        for (TextView textView : allInputViews) {
            if (TextUtils.isEmpty(textView.getText())) {
                textView.setSelected(true);
                break;
            }
        }
    }

    /**
     * Clears every selection, then empties the first box holding this tag and selects it, so the
     * next chosen tag lands there.
     */
    private void removeAnswer(String ansTag) {
        for (TextView textView : allInputViews) {
            textView.setSelected(false);
        }

        for (TextView textView : allInputViews) {
            if (ansTag.equals(textView.getText().toString())) {
                textView.setText("");
                textView.setEnabled(true);
                textView.setSelected(true);
                break;
            }
        }
    }

    /**
     * A clear button deselects each tag of its group in the list, lowers filledLength once per
     * filled box, empties and re-enables the boxes, and moves the selection to the group's first
     * box. Any other click goes only to super.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_1:
                for (TextView inputView1 : inputViews1) {
                    if (!TextUtils.isEmpty(inputView1.getText())) {
                        choicesList.deselectByTag(inputView1.getText().toString());
                        filledLength--;
                    }
                    inputView1.setText("");
                    inputView1.setEnabled(true);
                    inputView1.setSelected(false);
                }
                for (TextView inputView1 : inputViews2) {
                    inputView1.setSelected(false);
                }
                inputViews1[0].setSelected(true);
                stateListener.onAnswerStateChanged(false);
                break;
            case R.id.clear_2:
                for (TextView inputView2 : inputViews2) {
                    if (!TextUtils.isEmpty(inputView2.getText())) {
                        choicesList.deselectByTag(inputView2.getText().toString());
                        filledLength--;
                    }
                    inputView2.setText("");
                    inputView2.setEnabled(true);
                    inputView2.setSelected(false);
                }
                for (TextView inputView1 : inputViews1) {
                    inputView1.setSelected(false);
                }
                inputViews2[0].setSelected(true);
                stateListener.onAnswerStateChanged(false);
                break;
        }
        super.onClick(v);
    }
}
