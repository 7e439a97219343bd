/*
 * Shows one multiple-choice question group and keeps the user's answers in memory. setData fills
 * the header texts, hides the topic when it is empty, and gives the questions to a
 * MultipleChoiceAdapter created on the first call. The adapter reports changes through
 * onAnswerChanged, which keeps one entry per question ID in userAnswers. getUserAnswer returns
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

import unnamed.MultipleChoiceAdapter;
import unnamed.ExtendedMarkupSpanParser;

public class MultipleChoiceTopicView extends FrameLayout implements MultipleChoiceAdapter.OnMultipleChoiceClickListener {
    private Context context;

    private TextView questionNumberTv, questionNumberDesTv, promptMessageTv;
    private RecyclerView multipleChoiceRecycler;

    private MultipleChoiceAdapter choiceAdapter;

    /**
     * Holds one entry per question ID and is created in initViews. setData does not clear it, so
     * answers stay across later setData calls.
     */
    private List<SaveQuestionsItemData> userAnswers;

    private QuestionClickDispatcher answerHandler;

    public MultipleChoiceTopicView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MultipleChoiceTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MultipleChoiceTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Shared by all constructors; the list gets a vertical layout manager here, while its adapter
     * waits for setData.
     */
    private void initViews() {
        answerHandler = QuestionClickDispatcher.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.frame_mock_topic_multiple_choice, this);
        questionNumberTv = (TextView) findViewById(R.id.question_number_tv);
        questionNumberDesTv = (TextView) findViewById(R.id.question_number_des_tv);
        promptMessageTv = (TextView) findViewById(R.id.prompt_message_tv);
        multipleChoiceRecycler = (RecyclerView) findViewById(R.id.multiple_choice_recyclerview);
        multipleChoiceRecycler.setLayoutManager(new LinearLayoutManager(context));
        userAnswers = new ArrayList<>();
    }

    public void setData(MocksQuestionGroups mocksQuestionGroups) {
        questionNumberTv.setText(mocksQuestionGroups.getQuestionNums());
        questionNumberDesTv.setText(ExtendedMarkupSpanParser.applyMarkupSpans(mocksQuestionGroups.getQuestionExplanation()));
        if (TextUtils.isEmpty(mocksQuestionGroups.getTopic())) {
            promptMessageTv.setVisibility(View.GONE);
        } else {
            promptMessageTv.setVisibility(View.VISIBLE);
            promptMessageTv.setText(mocksQuestionGroups.getTopic());
        }

        // The adapter and its listener are set up once; later calls only replace the questions.
        if (choiceAdapter == null) {
            choiceAdapter = new MultipleChoiceAdapter(context);
            choiceAdapter.setOnQuestionClickListener(this);
            multipleChoiceRecycler.setAdapter(choiceAdapter);
        }

        choiceAdapter.setQuestions(mocksQuestionGroups.getQuestions());

    }

    /**
     * Call after setData, since choiceAdapter is still null before it.
     */
    public void setCheckedAnswer(boolean checkedAnswer) {
        choiceAdapter.setShowAnalysis(checkedAnswer);
    }

    @Override
    public void onItemClick(View view, int position, MocksQuestionData data) {
        answerHandler.dispatchViewClick(view, data, 0);
    }

    /**
     * Updates the entry whose ID matches or appends a new one. For example, (7, "A") adds {7, A},
     * then (7, "AC") overwrites it to AC, and the list still holds one entry. The loop does not
     * stop at the first match, so every entry with that ID is updated.
     */
    @Override
    public void onAnswerChanged(int questionID, String answer) {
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
     * Returns the live list rather than a copy, so later answer changes show up in a list the
     * caller already holds.
     */
    public List<SaveQuestionsItemData> getUserAnswer() {
        return userAnswers;
    }
}
