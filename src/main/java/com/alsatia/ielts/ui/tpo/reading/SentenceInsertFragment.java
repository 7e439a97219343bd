/*
 * Runs a sentence-insertion reading question that takes a single pick. Its choices are built from
 * two paired resource arrays rather than from the question. The first question choice supplies the
 * sentence shown in brackets, and the shared passage text carries the numbering prefix. The picked
 * tag is stored directly as the user answer, which also decides completeness.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.view.ChoicesListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/**
 * 句子插入
 *
 */
public class SentenceInsertFragment extends ReadingQuestionFragment {

    private TextView questionText;
    private TextView articleText;
    private TextView sentenceText;

    private ChoicesListView choicesList;
    /**
     * Filled by initView from the resource arrays and handed to the list view.
     */
    public List<ChoiceData> choices = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_reading_sentenceinsert;
    }

    @Override
    protected void initView(View contentView) {
        String[] choice_tags = getResources().getStringArray(R.array.choices_tag);
        String[] choice_contents = getResources().getStringArray(R.array.choices_content);
        // Tags and contents are paired by index, so the contents array must be at least as long as
        // the tags array. A choice is restored as checked when its tag equals the saved answer.
        for (int i = 0; i < choice_tags.length; ++i) {
            ChoiceData data = new ChoiceData(choice_tags[i], choice_contents[i]);
            if (data.getChoiceTag().equals(question.getUserAnswer())) {
                data.setChecked(true);
                data.setRightOption(question.getSysAnswer().equals(question.getUserAnswer()));
            }
            choices.add(data);
        }
        questionText = (TextView) contentView.findViewById(R.id.quest);
        articleText = (TextView) contentView.findViewById(R.id.insert_arcticle);
        sentenceText = (TextView) contentView.findViewById(R.id.sentence);

        choicesList = (ChoicesListView) contentView.findViewById(R.id.choices_list);
        // Only one choice can be picked at a time.
        choicesList.setAnswerOptionNum(1);
        choicesList.setOnItemClickListener(new ChoicesListView.OnChoiceClickListener() {
            @Override
            public void onChoiceClick(String choiceTag, boolean checked) {
                // Unchecking stores an empty answer, which isAnswerComplete treats as not
                // answered.
                question.setUserAnswer(checked ? choiceTag : "");
                stateListener.onAnswerStateChanged(checked);
            }
        });
        choicesList.setupViews(choices);

        String indicator = "(" + questionIndex + "/" + questionCount + ") ";

        // The "(n/total) " prefix goes in front of the passage text, and only its characters are
        // greyed.
        SpannableString spanName = PassageHighlighter.parseHighlights(indicator + question2.getSquarePassages(), question2.getSysReadingQuestID()).getText();
        spanName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_797979)), 0, indicator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        articleText.setText(spanName);
        questionText.setText(PassageHighlighter.parseHighlights(question.getQuestText(), question2.getSysReadingQuestID()).getText());
        // The sentence to insert comes from the first question choice and is left out when there
        // are none.
        if (question.getQuestChoices() != null && question.getQuestChoices().size() > 0) {
            sentenceText.setText("[" + PassageHighlighter.parseHighlights(question.getQuestChoices().get(0).getChoiceText(), question2.getSysReadingQuestID()).getText() + "]");
        }
        choicesList.showResult(ready);
    }


    @Override
    public boolean isAnswerComplete() {
        // While the fragment is attached, any non-empty saved answer counts as complete.
        return isAdded() ? !StringUtils.isEmpty(question.getUserAnswer()) : super.isAnswerComplete();
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void setResultListener(TabSelectionCallback callback) {
        super.setResultListener(callback);
    }

    @Override
    public void setAnswerVisible(boolean visible) {
        choicesList.setSelectable(visible);
    }
}
