/*
 * Shows one single-choice question group and records the chosen answer for each question. setData
 * fills the header texts, hides the topic when it is empty, and hands the questions to a
 * SingleChoiceAdapter created on the first call. The adapter calls onChoiceSelected when an option
 * is picked, and that method keeps one entry per question ID in userAnswers. getUserAnswer returns
 * that list, and row taps go to the shared QuestionClickDispatcher.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksQuestionData;
import com.alsatia.ielts.model.mocks.MocksQuestionGroups;
import com.alsatia.ielts.model.mocks.SaveQuestionsItemData;

import java.util.ArrayList;
import java.util.List;

import unnamed.SingleChoiceAdapter;
import unnamed.ExtendedMarkupSpanParser;

public class SingleChoiceTopicView extends FrameLayout implements SingleChoiceAdapter.OnChoiceListener {

    private Context context;

    private TextView questionNumberTv, questionNumberDesTv, promptMessageTv;
    private RecyclerView singleChoiceRecycler;

    private SingleChoiceAdapter choiceAdapter;

    /**
     * Created in initViews and never cleared by setData, so entries remain when new data is set.
     */
    private List<SaveQuestionsItemData> userAnswers;

    private QuestionClickDispatcher answerHandler;

    private MocksQuestionGroups questionGroups;

    public SingleChoiceTopicView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SingleChoiceTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SingleChoiceTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    /**
     * Every constructor runs this, so the dispatcher and views are ready before setData can be
     * called.
     */
    private void initViews() {
        answerHandler = QuestionClickDispatcher.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.frame_mock_topic_single_choice, this);

        questionNumberTv = (TextView) findViewById(R.id.question_number_tv);
        questionNumberDesTv = (TextView) findViewById(R.id.question_number_des_tv);
        promptMessageTv = (TextView) findViewById(R.id.prompt_message_tv);

        singleChoiceRecycler = (RecyclerView) findViewById(R.id.single_choice_recyclerview);
        singleChoiceRecycler.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, this list does not take part in nested scrolling with a
        // scrolling parent.
        singleChoiceRecycler.setNestedScrollingEnabled(false);
        userAnswers = new ArrayList<>();
    }

    public void setData(MocksQuestionGroups mocksQuestionGroups) {
        this.questionGroups = mocksQuestionGroups;
        questionNumberTv.setText(mocksQuestionGroups.getQuestionNums());
        questionNumberDesTv.setText(ExtendedMarkupSpanParser.applyMarkupSpans(mocksQuestionGroups.getQuestionExplanation()));
        if (TextUtils.isEmpty(mocksQuestionGroups.getTopic())) {
            promptMessageTv.setVisibility(View.GONE);
        } else {
            promptMessageTv.setText(mocksQuestionGroups.getTopic());
            promptMessageTv.setVisibility(View.VISIBLE);
        }

        // The adapter and its listener are set once; repeated setData calls only replace the
        // questions.
        if (choiceAdapter == null) {
            choiceAdapter = new SingleChoiceAdapter(context);
            choiceAdapter.setOnItemClickListener(this);
            singleChoiceRecycler.setAdapter(choiceAdapter);
        }

        choiceAdapter.setQuestions(mocksQuestionGroups.getQuestions());
    }

    /**
     * Only valid after setData, which creates choiceAdapter. This adapter's method is
     * setShowAnswers rather than setShowAnalysis.
     */
    public void setCheckedAnswer(boolean checkedAnswer) {
        choiceAdapter.setShowAnswers(checkedAnswer);
    }

    @Override
    public void onItemClick(View view, int position, MocksQuestionData data) {
        answerHandler.dispatchViewClick(view, data, 0);
    }

    /**
     * A new pick for a known ID replaces the old answer; otherwise a new entry is added. For
     * example, (3, "B") then (3, "D") leaves one entry {3, D}. The loop has no break, so every
     * matching entry is updated.
     */
    @Override
    public void onChoiceSelected(int questionID, String answer) {
        boolean exist = false;
        for (SaveQuestionsItemData item : userAnswers) {
            if (item.getQuestionID() == questionID) {
                exist = true;
                item.setUserAnswer(answer);

            }
        }
        if (!exist) {
            SaveQuestionsItemData userAnswer = new SaveQuestionsItemData();
            userAnswer.setUserAnswer(answer);
            userAnswer.setQuestionID(questionID);
            userAnswers.add(userAnswer);
        }
    }

    /**
     * Returns the stored list itself, so callers also see answers chosen later.
     */
    public List<SaveQuestionsItemData> getUserAnswer() {
        return userAnswers;
    }
}
