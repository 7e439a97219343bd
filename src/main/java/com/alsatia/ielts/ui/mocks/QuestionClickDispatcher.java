/*
 * Process-wide singleton that forwards question clicks to one registered listener, so question
 * views can report clicks without holding a reference to the screen that handles them. Both
 * dispatch methods do nothing while no listener is set, and setting a listener replaces the
 * previous one.
 */
package com.alsatia.ielts.ui.mocks;

import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.model.mocks.MocksQuestionData;
import com.alsatia.ielts.model.mocks.MocksQuestionGroups;

/**
 * 问题点击事件分发
 */
public class QuestionClickDispatcher {

    /**
     * Created on the first getInstance call and held in a static field for the life of the
     * process.
     */
    private static QuestionClickDispatcher instance;
    /**
     * Holds one listener at a time; setting null makes both dispatch methods do nothing.
     */
    public QuestionClickListener listener;

    private QuestionClickDispatcher() {
    }

    public static QuestionClickDispatcher getInstance() {
        if (instance == null) {
            instance = new QuestionClickDispatcher();
        }
        return instance;
    }

    public void setListener(QuestionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Text clicks also pass along the question group the clicked text belongs to.
     */
    public void dispatchTextClick(TextView view, MocksQuestionGroups groups, MocksQuestionData question, int position) {
        if (listener != null) {
            listener.onTextClick(view,groups,question, position);
        }
    }

    public void dispatchViewClick(View view, MocksQuestionData question, int position) {
        if (listener != null) {
            listener.onViewClick(view, question, position);
        }
    }



    public interface QuestionClickListener {
        /**
         * 问题集合或者内容点击回调
         *
         * @param view     点击的View
         * @param question
         * @param position 点击的位置
         */
        void onViewClick(View view, MocksQuestionData question, int position);

        void onTextClick(TextView view, MocksQuestionGroups groups, MocksQuestionData question, int position);
    }
}
