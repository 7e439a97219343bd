/*
 * Serves as the base for fragments that each show one question, holding the question, its index
 * and count, a submitted flag, and the time spent visible. Visibility changes add up visible time
 * only until markReady is called. After that, onViewCreated sets the background and calls
 * refreshView. Subclasses supply refreshView along with binding, result listening and answer
 * display.
 */
package com.alsatia.ielts.ui.tpo;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.Question;

import unnamed.StringUtils;

public abstract class QuestionFragment extends BaseFragment2 {
    protected Question question;
    protected boolean submitted;
    protected int questionIndex;
    protected int questionCount;

    /**
     * A no-op default lets subclasses report answer state before any listener is set, without a
     * null check.
     */
    protected SizerVisibilityCallback stateListener = new SizerVisibilityCallback() {
        @Override
        public void onAnswerStateChanged(boolean answered) {

        }
    };

    protected boolean ready = false;
    protected long accumulatedTime;
    protected long visibleStartTime;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ready) {
            rootView.setBackgroundResource(R.color.color_fafafa);
            refreshView();
        }
    }

    public abstract void bindQuestion(Question question, int questionIndex, int questionCount);

    public abstract void setResultListener(TabSelectionCallback listener);

    public abstract void setAnswerVisible(boolean visible);

    public void setStateListener(SizerVisibilityCallback listener) {
        stateListener = listener;
    }

    protected abstract void refreshView();

    /**
     * Complete here means both answers are non-empty and of equal length, and the content is not
     * compared: with system answer "AB", a user answer of "AC" counts as complete but "A" does
     * not.
     */
    public boolean isAnswerComplete() {
        return question != null && !StringUtils.isEmpty(question.getUserAnswer())
                && !StringUtils.isEmpty(question.getSysAnswer())
                && question.getSysAnswer().length() == question.getUserAnswer().length();
    }

    public void markReady() {
        ready = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once ready is true, visibility changes no longer touch the timer fields.
        if (!ready) {
            if (isVisibleToUser) {
                visibleStartTime = SystemClock.uptimeMillis();
            } else {
                if (visibleStartTime > 0) {
                    accumulatedTime += SystemClock.uptimeMillis() - visibleStartTime;
                    visibleStartTime = 0;
                }
            }
        }
    }

    /**
     * Adds the current visible span to the earlier ones: with accumulatedTime 5000,
     * visibleStartTime 1000 and uptime 4000, it returns 8000 ms.
     */
    public long getElapsedTime() {
        return SystemClock.uptimeMillis() - visibleStartTime + accumulatedTime;
    }

    public void setAccumulatedTime(long accumulatedTime) {
        this.accumulatedTime = accumulatedTime;
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
