/*
 * Shows a multiple-choice reading question and counts ticked choices against the length of the
 * system answer, one character per required pick. initView restores any earlier answer into the
 * choice data and tells the host through stateListener whenever the answer becomes complete or
 * incomplete. setResultListener turns the ticked tags into the user answer string before the base
 * class posts it.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.view.ChoicesListView;

import unnamed.StringUtils;

public class MultiChoiceFragment extends ReadingQuestionFragment {

    private TextView questText, instructionsView;

    private ChoicesListView choicesList;
    private int selectedCount;

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_reading_multichoice;
    }

    @Override
    public boolean isAnswerComplete() {
        // Once attached, the answer is complete at exactly as many ticks as the system answer has
        // characters, e.g. answer "BD" needs two; a detached page uses the base class check
        // instead.
        return isAdded() ? selectedCount == question2.getSysAnswer().length() : super.isAnswerComplete();
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void setResultListener(TabSelectionCallback listener) {
        // Tags are joined in choice-list order, not tick order, so ticking D and then B with
        // choices listed B, D stores "BD".
        StringBuilder stringBuilder = new StringBuilder();
        for (ChoiceData data : question2.getQuestChoices()) {

            if (data.isChecked())
                stringBuilder.append(data.getChoiceTag());
        }

        question2.setUserAnswer(stringBuilder.toString());

        super.setResultListener(listener);
    }

    @Override
    public void setAnswerVisible(boolean visible) {
        // The base class passes false while a submission is in flight and true when it ends, which
        // locks and then unlocks ticking.
        choicesList.setSelectable(visible);
    }

    @Override
    protected void initView(View rootView) {

        // Without a question set (a page restored with its screen), close the screen and stop
        // here, since the code below reads question2. Back would pop the fragments inside the
        // transaction that is creating this page, and throw.
        if (question2 == null) {
            getActivity().finish();
            return;
        }

        questText = (TextView) rootView.findViewById(R.id.quest);
        instructionsView = (TextView) rootView.findViewById(R.id.instructions);

        choicesList = (ChoicesListView) rootView.findViewById(R.id.choices_list);
        // The list is told how many picks the question wants, taken from the system answer length.
        choicesList.setAnswerOptionNum(question2.getSysAnswer().length());
        choicesList.setOnItemClickListener(new ChoicesListView.OnChoiceClickListener() {
            @Override
            public void onChoiceClick(String tag, boolean checked) {
                // The count is read back from the list after each click rather than tracked here.
                selectedCount = choicesList.getSelectedNum();

                if (checked) {
                    // Reaching the required count enables the host's next button, and any untick
                    // disables it, since the count is then below what is required.
                    if (selectedCount >= question2.getSysAnswer().length())
                        stateListener.onAnswerStateChanged(true);

                } else
                    stateListener.onAnswerStateChanged(false);
            }
        });

        String headStr = "(" + questionIndex + "/" + questionCount + ") ";
        SpannableString titleStr = PassageHighlighter.parseHighlights(headStr + question2.getQuestText(), question2.getSysReadingQuestID()).getText();
        // Greys only the "(index/count) " prefix, and its length sets the span end, e.g. "(3/14) "
        // covers seven characters.
        titleStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_797979)), 0, headStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        questText.setText(titleStr);

        if (!StringUtils.isEmpty(question2.getInstructions()))
            instructionsView.setText(PassageHighlighter.parseHighlights(question2.getInstructions(), question2.getSysReadingQuestID()).getText());

        String userAnswer = question2.getUserAnswer();
        if (!StringUtils.isEmpty(userAnswer)) {
            // Restores the tick count from the saved answer so isAnswerComplete is right before
            // any click.
            selectedCount = userAnswer.length();

            for (ChoiceData data : question2.getQuestChoices()) {

                if (userAnswer.contains(data.getChoiceTag())) {
                    data.setChecked(true);

                    // Right or wrong is recorded only for ticked choices, and showResult uses it
                    // in review mode.
                    if (question2.getSysAnswer().contains(data.getChoiceTag()))
                        data.setRightOption(true);

                    else
                        data.setRightOption(false);
                }
            }
        }

        choicesList.setupViews(question2.getQuestChoices());
        choicesList.showResult(ready);
    }
}
