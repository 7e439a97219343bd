/*
 * Shows the summary after a sentence analysis. The result data comes from the arguments set by
 * newInstance and fills a four-column grid of per-question results, the English sentence, its
 * analysis and Chinese translation, and the right and error counts in the top bar. A click on a
 * grid cell passes its index to the host through IntCallback, and the back text finishes the host
 * activity. The host context has to implement IntCallback and be a BaseActivity, since onAttach
 * and onClick cast it.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisResultData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.IntCallback;
import com.alsatia.specialbreak.view.FragmentListTopViewLine;

public class SenAnalysisResultFragment extends BaseFragment2 implements ResultGridAdapter.OnQuestionClickListener {

    private FragmentListTopViewLine topViewLine;

    private TextView originalText;

    private TextView analysisText;

    private TextView transText;

    //退出到框架页
    private TextView backButton;

    private Context context;


    private static final String KEY_RESULT_DATA = "senAnalysisResultMoudle";

    private SenAnalysisResultData resultData;

    private RecyclerView resultRecycler;

    private ResultGridAdapter resultAdapter;

    private IntCallback host;

    public static SenAnalysisResultFragment newInstance(SenAnalysisResultData resultData) {
        SenAnalysisResultFragment fragment = new SenAnalysisResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_RESULT_DATA, resultData);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException when the hosting context does not implement
        // IntCallback, so the fragment can only be attached to such a host.
        host = ((IntCallback) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            resultData = getArguments().getParcelable(KEY_RESULT_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.senanalysis_result_layout;
    }

    @Override
    protected void initViews(View view) {

        topViewLine = view.findViewById(AppResources.IdRes.fragment_list_top_view);
        resultRecycler = view.findViewById(AppResources.IdRes.sen_analysis_result_recy);
        originalText = view.findViewById(AppResources.IdRes.sen_analysis_result_original);
        analysisText = view.findViewById(AppResources.IdRes.sen_analysis_result_analysis);
        transText = view.findViewById(AppResources.IdRes.sen_analysis_result_trans);
        backButton = view.findViewById(AppResources.IdRes.fragment_sen_analysis_backlist_tv);
        // Clicks are handled in onClick below, which finishes the activity for this view.
        backButton.setOnClickListener(this);
        resultRecycler.setNestedScrollingEnabled(false);
        // Four cells per row, e.g. ten results fill two full rows and two cells of a third.
        resultRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // resultData is only set when arguments were present in onCreate, so this line needs the
        // fragment built through newInstance.
        resultAdapter = new ResultGridAdapter(context, resultData.getUserResults());
        resultRecycler.setAdapter(resultAdapter);
        resultAdapter.setOnQuestionClickListener(this);

        originalText.setText(resultData.getSentenceEN());
        analysisText.setText(resultData.getAnalysis());
        transText.setText(resultData.getSentenceCN());
        topViewLine.setErrorNum(resultData.getErrorCount());
        topViewLine.setRightNum(resultData.getCorrectCount());


    }

    @Override
    public void onQuestionClick(int idx) {
        // The index comes from the grid adapter unchanged; the host decides what a value such as 0
        // opens.
        host.onValue(idx);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the back text id then finishes the
        // activity.
        super.onClick(v);
        if (v.getId() == AppResources.IdRes.fragment_sen_analysis_backlist_tv) {
            ((BaseActivity) context).finish();
        }
    }
}
