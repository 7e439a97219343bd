/*
 * Base for the pages of a speaking step. SpeakingActivity calls bind on each page before adding it
 * to the pager, setting its sub-question, flat step index and sub-question count. onCreate links
 * the page to its hosting SpeakingActivity and leaves activity null under any other host.
 */
package com.alsatia.specialbreak.special.speaking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alsatia.specialbreak.moudle.speaking.SpeakingSubQuestion;
import com.alsatia.specialbreak.special.BaseFragment2;

public abstract class SpeakingStepFragment extends BaseFragment2 {

    public SpeakingActivity activity;
    /**
     * Flat step index across all guides, not the step's index within its own guide.
     */
    public int stepIndex;
    public int subQuestionCount;
    public SpeakingSubQuestion subQuestion;

    public void bind(SpeakingSubQuestion question, int stepIndex, int subQuestionCount) {
        subQuestion = question;
        this.stepIndex = stepIndex;
        this.subQuestionCount = subQuestionCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof SpeakingActivity)
            activity = (SpeakingActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    // Called when the pager moves away from this page; subclasses may override.
    public void onStepLeave() {

    }
}
