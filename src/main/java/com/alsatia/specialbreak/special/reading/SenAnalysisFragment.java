/*
 * Packs a sentence-analysis question, its index and a container id into arguments, using the same
 * keys that SenAnalysisDetailFragment reads. None of these values are read back here. The layout
 * id it reports is 0, and initViews does nothing with the root view.
 */
package com.alsatia.specialbreak.special.reading;

import android.os.Bundle;
import android.view.View;

import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetailData;
import com.alsatia.specialbreak.special.BaseFragment2;

public class SenAnalysisFragment extends BaseFragment2 {
    private static final String DATA_KEY = "mSenAnalysisDetailData";
    private static final String QUESTION_IDX_KEY = "currQuestionIdx";
    private static final String CONTAINER_ID_KEY = "containerID";

    /**
     * Callers must pass values in the same order as SenAnalysisDetailFragment.newInstance: data,
     * then index, then container id.
     */
    public static SenAnalysisFragment newInstance(SenAnalysisDetailData data,int questIdx,String containerId) {
        SenAnalysisFragment f = new SenAnalysisFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable(DATA_KEY, data);
        bdl.putInt(QUESTION_IDX_KEY,questIdx);
        bdl.putString(CONTAINER_ID_KEY,containerId);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View rootView) {

    }
}
