/*
 * Runs one sentence-analysis question as a pager that cannot be swiped, with one
 * SenAnalysisDetailFragment2 page for each sub-guide. The pages are flattened across all steps of
 * the question's first guide. A footer of five buttons acts as a state display: hideAllButtons
 * clears it, then one button is made visible for the current action. Pages report answers through
 * onAnswer, which stores them and enables confirm. Confirm posts the stored answer, and on success
 * the current page shows feedback while the footer moves to next, next-step or done, depending on
 * where the flat index stands. Step changes come back from the host activity through
 * onStepSelected. The host must implement BoolCallback, which receives true when the question is
 * done and false when results are requested.
 */
package com.alsatia.specialbreak.special.reading;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetailData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetailQuestGuideData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisQuestGuideStepsSubGuidesData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.BoolCallback;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.NavViewPager;
import com.alsatia.specialbreak.view.StepTitleBar;
import com.alsatia.specialbreak.view.ToastUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.PageTracker;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class SenAnalysisDetailFragment extends BaseFragment2 implements View.OnClickListener,AnswerListener {

    private static final String MUST_DATA_KEY = "mSenAnalysisDetailData";
    private static final String CONTAINER_ID_KEY = "containerID";
    private static final String QUESTION_IDX_KEY = "currQuestionIdx";

    private TextView nextButton;
    private TextView sureButton;
    private TextView doneButton;
    private TextView nextStepButton;
    private TextView resultButton;
    private NavViewPager viewPager;
    /**
     * Index of the active step within questGuide.getSteps().
     */
    private int currStepIdx;
    /**
     * Flat page index across all steps; it also indexes subGuides and fragments. It starts as the
     * number of sub-guides already marked finished.
     */
    private int currSubIdx;
    /**
     * Number of sub-guides in all steps, equal to the number of pages.
     */
    private int totalSubCount;
    private Context context;
    private SenAnalysisDetailQuestGuideData questGuide;
    /**
     * Maps each step index to its sub-guide count. The sorted keys let lastPageOfStep add up
     * counts with headMap.
     */
    private TreeMap<Integer, Integer> stepSubCounts = new TreeMap<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Stays true until the saved step index is above 0 or the next-step button has been handled
     * once.
     */
    private boolean firstStep = true;
    private BoolCallback activityCallback;
    private SenAnalysisDetailData questionData;
    private ArrayList<SenAnalysisQuestGuideStepsSubGuidesData> subGuides = new ArrayList<>();
    private ArrayList<SenAnalysisDetailFragment2> fragments = new ArrayList<>();
    private String containerId;
    /**
     * Page to open when the question is already completed.
     */
    private int initialIdx;
    /**
     * The most recent answer and key reported by a page. Confirm sends these.
     */
    private String answerText;
    private String answerKey;

    /**
     * Puts the inputs into the arguments bundle so they survive recreation; onCreate reads them
     * back under the same keys.
     */
    public static SenAnalysisDetailFragment newInstance(SenAnalysisDetailData data,int questIdx,String containerId) {
        SenAnalysisDetailFragment f = new SenAnalysisDetailFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable(MUST_DATA_KEY, data);
        bdl.putInt(QUESTION_IDX_KEY,questIdx);
        bdl.putString(CONTAINER_ID_KEY,containerId);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement BoolCallback, or this cast throws.
        activityCallback = (BoolCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, questionData stays null and initViews fails when it reads it, so
        // instances must come from newInstance.
        if (getArguments()!=null){
            questionData = getArguments().getParcelable(MUST_DATA_KEY);
            containerId = getArguments().getString(CONTAINER_ID_KEY);
            initialIdx = getArguments().getInt(QUESTION_IDX_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.senanalysis_detail_layout;
    }

    @Override
    protected void initViews(final View rootView) {
        nextButton = (TextView) rootView.findViewById(AppResources.IdRes.fragment_sen_analysis_next_tv);
        sureButton = (TextView) rootView.findViewById(AppResources.IdRes.fragment_sen_analysis_sure_tv);
        doneButton =  (TextView) rootView.findViewById(AppResources.IdRes.fragment_sen_analysis_done_tv);
        nextStepButton = (TextView) rootView.findViewById(AppResources.IdRes.fragment_sen_analysis_nextstep_tv);
        resultButton =  (TextView) rootView.findViewById(AppResources.IdRes.fragment_sen_analysis_result_tv);
        viewPager = (NavViewPager) rootView.findViewById(AppResources.IdRes.senanalysis_detail_vp);
        viewPager.setSlidingEnable(false);
        nextButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        resultButton.setOnClickListener(this);
        // Only the first question guide is used.
        questGuide = (SenAnalysisDetailQuestGuideData) questionData.getQuestionGuides().get(0);
        currStepIdx = questGuide.getCurrStepIdx();
        if(currStepIdx > 0 ){
            firstStep = false;
        }
        // Flattens steps into pages. For example, steps with 2 and 3 sub-guides give pages 0 to 4,
        // stepSubCounts {0:2, 1:3} and totalSubCount 5. If the first two are finished, currSubIdx
        // starts at 2.
        for (int i=0; i<questGuide.getSteps().size();i++){
            int j;
            for(j=0;j<questGuide.getSteps().get(i).getSubQuestionGuides().size();j++){
                subGuides.add(questGuide.getSteps().get(i).getSubQuestionGuides().get(j));
                if(questGuide.getSteps().get(i).getSubQuestionGuides().get(j).getCurrStatus() == 1){
                    currSubIdx++;
                }
                totalSubCount++;
                SenAnalysisDetailFragment2 subFragment = SenAnalysisDetailFragment2.newInstance(questGuide,i,j);
                subFragment.setListener(this);
                fragments.add(subFragment);
            }
            // After the inner loop, j equals this step's sub-guide count.
            stepSubCounts.put(i,j);
        }
        // Returns the prebuilt instances, so getItem later hands back the same page object that is
        // on screen.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A completed question opens at initialIdx and shows only the result button. Otherwise the
        // pager opens at the first unfinished page, with confirm shown but disabled until a page
        // reports an answer.
        if(questionData.getCurrStatus() == 1){
            viewPager.setCurrentItem(initialIdx,true);
            hideAllButtons();
            resultButton.setVisibility(View.VISIBLE);
        }else{
            viewPager.setCurrentItem(currSubIdx,true);
            hideAllButtons();
            sureButton.setVisibility(View.VISIBLE);
            sureButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Advances one page and shows confirm disabled. When reviewing a completed question,
        // confirm is then replaced by done on the last page and by next elsewhere. With 5 pages,
        // moving to page 4 shows done.
        if(view.getId() == AppResources.IdRes.fragment_sen_analysis_next_tv){
            hideAllButtons();
            sureButton.setVisibility(View.VISIBLE);
            sureButton.setEnabled(false);
            currSubIdx ++ ;
            viewPager.setCurrentItem(currSubIdx,true);
            if(questionData.getCurrStatus() == 1){
                if(currSubIdx == totalSubCount -1) {
                    hideAllButtons();
                    doneButton.setVisibility(View.VISIBLE);
                }else {
                    hideAllButtons();
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        }else if(view.getId() == AppResources.IdRes.fragment_sen_analysis_sure_tv){
            // Disabled first so a repeated tap cannot send a second request. It comes back through
            // showError, or is replaced after a successful save.
            sureButton.setEnabled(false);
            submitAnswer(answerText,answerKey);
        }else if(view.getId() == AppResources.IdRes.fragment_sen_analysis_done_tv){
            // Marks the guide finished and tells the host the question is done.
            PageTracker.trackEvent((Activity) context, StatItemConsatnt.READING_SEN_FINISH);
            questGuide.setCurrStatus(1);
            activityCallback.onValue(true);
        }else if(view.getId() == AppResources.IdRes.fragment_sen_analysis_nextstep_tv){
            // Marks the current step finished, along with its last sub-guide. For a step of 3,
            // count - 1 gives index 2 within the step.
            questGuide.getSteps().get(currStepIdx).setCurrStatus(1);
            questGuide.getSteps().get(currStepIdx).getSubQuestionGuides().get(stepSubCounts.get(currStepIdx) -1).setCurrStatus(1);
            // The host must be a SenAnalysisActivity; it is asked to move its step selection one
            // step forward.
            hideAllButtons();
            ((SenAnalysisActivity)context).selectStep(currStepIdx + 1);
            // On the first step, moves the index one page forward with confirm disabled.
            if(firstStep){
                firstStep = false;
                currSubIdx ++ ;
                sureButton.setVisibility(View.VISIBLE);
                sureButton.setEnabled(false);
            }else if(currSubIdx == totalSubCount -1){
                if(subGuides.get(currSubIdx).getCurrStatus() == 1){
                    if(questionData.getCurrStatus() == 1) {
                        currSubIdx = 1;
                        hideAllButtons();
                        nextButton.setVisibility(View.VISIBLE);
                    }
                }else{
                    sureButton.setVisibility(View.VISIBLE);
                }
            }else if(subGuides.get(currSubIdx).getCurrStatus() == 1){
                hideAllButtons();
                sureButton.setVisibility(View.VISIBLE);
                sureButton.setEnabled(false);
                currSubIdx ++;
                viewPager.setCurrentItem(currSubIdx,true);
            }else{
                sureButton.setVisibility(View.VISIBLE);
            }
            // Whatever branch ran, the pager is put on currSubIdx.
            viewPager.setCurrentItem(currSubIdx,true);
        }else if(view.getId() == AppResources.IdRes.fragment_sen_analysis_result_tv){
            activityCallback.onValue(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void hideAllButtons(){
        nextButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        nextStepButton.setVisibility(View.GONE);
        resultButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnswer(String answer, String key) {
        sureButton.setEnabled(true);
        answerText = answer;
        answerKey = key;
    }

    public void submitAnswer(String ans, String key){
        // The container id fills the save URL's format placeholder. The body carries the group id,
        // the answer key and the answer text.
        String url = String.format(ApiConfig.saveSenAnalysisUrl,containerId);
        String body = SaveDataBuilder.buildSenAnalysisJson(questionData.getGroupID(),key,ans);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(),url,body,
                new TokenRefreshCallback<BaseParcelableModel>(){

                    @Override
                    public void onSuccess(BaseParcelableModel result) {
                        handleResult(result);
                    }

                    public void handleResult(BaseParcelableModel baseModel){
                        // Only code 0 counts as saved; any other code is handled like a network
                        // failure.
                        if(baseModel.getCode() == 0) {
                            SenAnalysisDetailFragment2 senAnalysisDetailFragment2 = (SenAnalysisDetailFragment2) ((FragmentPagerAdapter)viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                            senAnalysisDetailFragment2.showAnswerFeedback();
                            // The footer takes one of three paths. On the last page of a step that
                            // is not the final step, it shows next-step. On the last page overall,
                            // it shows done and marks the question and sub-guide finished.
                            // Otherwise it shows next. With {0:2, 1:3}, page 1 on step 0 gives
                            // next-step, and page 4 gives done, since 5 == 4 + 1.
                            if(currStepIdx != (stepSubCounts.size()-1) && (lastPageOfStep(currStepIdx) == currSubIdx ) ){
                                hideAllButtons();
                                nextStepButton.setVisibility(View.VISIBLE);
                            }else if(( totalSubCount ) ==  (currSubIdx +1 ) ){
                                hideAllButtons();
                                doneButton.setVisibility(View.VISIBLE);
                                questionData.setCurrStatus(1);
                                subGuides.get(currSubIdx).setCurrStatus(1);
                            }else{
                                hideAllButtons();
                                nextButton.setVisibility(View.VISIBLE);
                            }
                        }else {
                            showError(context.getString(AppResources.StringRes.net_errror));
                        }
                    }

                    @Override
                    public void onError(String errInfo) {
                        // Guards against a missing context before a localized string is read from
                        // it.
                        if(context != null){
                            showError(context.getString(AppResources.StringRes.net_errror));
                        }
                    }
                },BaseParcelableModel.class);
    }

    /**
     * Shows a toast, then brings back an enabled confirm so the stored answer can be sent again.
     */
    public void showError(String msg){
       ToastUtils.showTipToast(context,msg);
       hideAllButtons();
       sureButton.setVisibility(View.VISIBLE);
       sureButton.setEnabled(true);
    }

    public NavViewPager getViewPager(){
        return viewPager;
    }

    /**
     * Adds the counts of steps 0 through step, then subtracts 1, giving the flat index of that
     * step's last page. With {0:2, 1:3}, step 1 gives 5 - 1 = 4. A step beyond the last key adds
     * all counts.
     */
    private int lastPageOfStep(int step){
        int end = 0;
        for (int count : stepSubCounts.headMap(step, true).values()) {
            end += count;
        }
        return end - 1;
    }

    /**
     * Stores the step chosen by the host and rebuilds the footer. For step 0, it goes to page 0
     * and shows next-step. For later steps on the last page, a finished sub-guide shows done or
     * next, and an unfinished one shows confirm. On other pages, a finished sub-guide moves one
     * page forward with confirm disabled; otherwise confirm is shown.
     */
    public void onStepSelected(int currStepIdx){
        this.currStepIdx = currStepIdx;
        hideAllButtons();
        if(currStepIdx > 0 && currSubIdx == totalSubCount - 1){
            if(subGuides.get(currSubIdx).getCurrStatus() == 1){
                if(subGuides.get(currSubIdx).getCurrStatus() == 1){
                    if(questionData.getCurrStatus() == 1 && currSubIdx == 0){
                        currSubIdx = 0;
                        hideAllButtons();
                        doneButton.setVisibility(View.VISIBLE);
                    }else{
                        currSubIdx = 1;
                        hideAllButtons();
                        nextButton.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                hideAllButtons();
                sureButton.setVisibility(View.VISIBLE);
            }
            viewPager.setCurrentItem(currSubIdx,true);
        }else if(currStepIdx > 0){
            if(subGuides.get(currSubIdx).getCurrStatus() == 1){
                hideAllButtons();
                sureButton.setVisibility(View.VISIBLE);
                sureButton.setEnabled(false);
                currSubIdx ++;
                viewPager.setCurrentItem(currSubIdx,true);
            }else{
                hideAllButtons();
                sureButton.setVisibility(View.VISIBLE);
            }
            viewPager.setCurrentItem(currSubIdx,true);
        }else{
            // Here currStepIdx is 0, so this opens page 0.
            viewPager.setCurrentItem(currStepIdx,true);
            hideAllButtons();
            nextStepButton.setVisibility(View.VISIBLE);
        }
    }

    public interface  StepsListener{
        public void onStepsChanged(ArrayList<StepTitleBar.StepItem> steps);
    }
}
