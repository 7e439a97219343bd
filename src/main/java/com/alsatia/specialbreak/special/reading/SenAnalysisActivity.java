/*
 * Runs one long-sentence analysis group: it fetches the group's detail by container and group ID,
 * builds the step bar from that detail, and shows either the work-through fragment or the result
 * fragment, depending on whether the group is finished. The result is fetched the first time it is
 * asked for, then cached in resultData and resultFragment, so later requests only switch
 * fragments. Answer review starts through onValue(int), which records a question index and sets
 * answerMode. answerMode then decides which fragment a finished detail opens and where the back
 * action leads. All three fragments go into the same container view through switchFragment.
 */
package com.alsatia.specialbreak.special.reading;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetailData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetailQuestGuideData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisQuestGuideStepsData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisResultData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.special.BoolCallback;
import com.alsatia.specialbreak.special.IntCallback;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageTracker;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 长句分析
 */

public class SenAnalysisActivity extends BaseActivity implements BoolCallback, IntCallback, SenAnalysisDetailFragment.StepsListener {
    /**
     * Intent extra keys written by start and read back in initViews.
     */
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_CONTAINER_ID = "containerID";
    public static final String EXTRA_GROUP_ID = "groupID";
    public static final String EXTRA_TITLE = "title";

    private String groupId;
    private String containerId;
    private String title;

    private int state;

    private SenAnalysisDetailData detailData;
    private SenAnalysisResultData resultData;

    private boolean loaded;

    /**
     * Question that answer review opens at; set by onValue(int) and passed to the fragment by
     * showAnswerFragment.
     */
    private int questionIndex;

    private StepTitleBar titleBar;
    private TextView titleText;
    private SenAnalysisResultFragment resultFragment;
    private SenAnalysisDetailFragment detailFragment;

    /**
     * Kept apart from detailFragment. It is non-null once answer review has been shown, and
     * onValue(int) uses that to decide whether the detail must be fetched first.
     */
    private SenAnalysisDetailFragment answerFragment;


    /**
     * Steps of all question guides in one flat list. updateSteps rebuilds it, and step clicks
     * change the selection in place.
     */
    private ArrayList<StepTitleBar.StepItem> stepItems = new ArrayList<>();
    private ArrayList<Integer> stepIndexes = new ArrayList<>();

    /**
     * Once set, a finished detail opens the answer fragment instead of the result, and back from a
     * detail fragment returns to the result.
     */
    private boolean answerMode = false;

    /**
     * state carries the group's status as the list screen passes it; initViews reads it back with
     * 0 as the default.
     */
    public static void start(Activity activity, String containerID, String groupID, int state, String title) {
        Intent intent = new Intent(activity, SenAnalysisActivity.class);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_CONTAINER_ID, containerID);
        intent.putExtra(EXTRA_GROUP_ID, groupID);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_sen_analysis_layout;
    }

    @Override
    public void initViews() {
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        titleBar.attachStepList((RelativeLayout) findViewById(AppResources.IdRes.rl_layout));
        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackAction();
            }
        });

        titleBar.setStepItemClickListener(new StepTitleBar.OnStepItemClickListener() {
            @Override
            public void onStepItemClick(View view, int position) {
                // The fragment is told first, then only the clicked item is left selected.
                // detailFragment is assigned only in showDetailFragment, so that must have run
                // before a step can be clicked.
                detailFragment.onStepSelected(position);

                for (int i = 0; i < stepItems.size(); i++) {
                    if (i == position) {
                        stepItems.get(i).setSelected(true);
                    } else {
                        stepItems.get(i).setSelected(false);
                    }
                }

            }
        });

        // The bar shows the launch title until a fragment switch sets another one.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
            containerId = getIntent().getStringExtra(EXTRA_CONTAINER_ID);
            state = getIntent().getIntExtra(EXTRA_STATE, 0);
            titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
    }

    @Override
    public void initData() {
        loadDetail();
    }

    public void loadDetail() {
        showLoading((ViewGroup) findViewById(AppResources.IdRes.container));
        // The container ID fills the URL template, and the group ID goes as a request parameter.
        String url = String.format(ApiConfig.findSenAnalysisUrl, containerId);
        HashMap<String, String> params = new HashMap<>();
        params.put("groupID", groupId);
        HttpTaskFactory.getTask().request(RequestHeaders.getHeaders(), url, params, new TokenRefreshCallback<SenAnalysisDetailData>() {
            @Override
            public void onSuccess(SenAnalysisDetailData result) {
                onDetailLoaded(result);
            }

            public void onDetailLoaded(SenAnalysisDetailData result) {
                hideLoading();
                // Code 0 is success; any other code shows the error page in the container.
                if (result.getCode() == 0) {
                    detailData = result;
                    // Needs a non-empty questionGuides list, because it reads the first guide's
                    // current step index. That index is then applied to the flat list of every
                    // guide's steps.
                    updateSteps(detailData.getQuestionGuides().get(0).getCurrStepIdx()); //更新头部步骤条
                    // A finished group opens answer review when answerMode is set and the result
                    // otherwise. Any other status opens the work-through fragment.
                    if (detailData.getCurrStatus() == 1) { //已做完
                        if (answerMode) {
                            showAnswerFragment();
                        } else {
                            showResultFragment();
                        }
                    } else {
                        showDetailFragment();
                    }
                } else {
                    showError((ViewGroup) findViewById(AppResources.IdRes.container));
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.info("SenAnalysisActivity", "onError（） errorMsg " + errorMsg);
                hideLoading();
                showError((ViewGroup) findViewById(AppResources.IdRes.container));
            }
        }, SenAnalysisDetailData.class);
    }

    public void loadResult() {
        showLoading((ViewGroup) findViewById(AppResources.IdRes.container));
        // The step button is hidden while the result page is loading and shown.
        titleBar.setStepButtonVisible(false);
        String url = String.format(ApiConfig.findSenAnalysisResultUrl, containerId);
        showLoading((ViewGroup) findViewById(AppResources.IdRes.container));
        HashMap<String, String> params = new HashMap<>();
        params.put("groupID", groupId);
        HttpTaskFactory.getTask().request(RequestHeaders.getHeaders(), url, params, new TokenRefreshCallback<SenAnalysisResultData>() {
            @Override
            public void onSuccess(SenAnalysisResultData result) {
                onResultLoaded(result);
            }

            public void onResultLoaded(SenAnalysisResultData result) {
                hideLoading();
                if (result.getCode() == 0) {
                    resultData = result;
                    // Data and fragment are cached here, so the showResultFragment call below
                    // switches fragments instead of fetching again.
                    resultFragment = SenAnalysisResultFragment.newInstance(resultData);
                    showResultFragment();
                } else {
                    showError((ViewGroup) findViewById(AppResources.IdRes.container));
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.info("SenAnalysisActivity", "onError（） errorMsg " + errorMsg);
                hideLoading();
                showError((ViewGroup) findViewById(AppResources.IdRes.container));
            }
        }, SenAnalysisResultData.class);
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /**
     * The flag is ignored; every call shows the result and fetches it the first time.
     */
    @Override
    public void onValue(boolean loadedFlag) {
        showResultFragment();
    }

    /**
     * With no answerFragment yet, answerMode is set before the detail is refetched, so
     * onDetailLoaded sends a finished group to showAnswerFragment. Otherwise the cached detailData
     * is reused for a new answer fragment.
     */
    @Override
    public void onValue(int index) {
        PageTracker.trackEvent(this, StatItemConsatnt.READING_SEN_ANSWER);
        questionIndex = index;
        if (answerFragment == null) {
            answerMode = true;
            loadDetail();
        } else {
            showAnswerFragment();
        }
        answerMode = true;
    }

    public void showDetailFragment() {
        titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Always starts at question index 0 and replaces any earlier detailFragment.
        detailFragment = SenAnalysisDetailFragment.newInstance(detailData, 0, containerId);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, detailFragment,
                AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    public void showResultFragment() {
        titleBar.setTitle("答题结果");
        // Fetches on first use; loadResult calls back here once both fields are set.
        if (resultFragment == null || resultData == null) {
            loadResult();
        } else {
            switchFragment(AppResources.IdRes.special_activity_fragmelayout, resultFragment,
                    AppResources.AnimRes.right_in, AppResources.AnimRes.right_out);
        }
    }

    public void showAnswerFragment() {
        titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        answerFragment = SenAnalysisDetailFragment.newInstance(detailData, questionIndex, containerId);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, answerFragment,
                AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    @Override
    public void onStepsChanged(ArrayList<StepTitleBar.StepItem> steps) {
        // An empty list from the fragment is ignored, so the bar keeps the steps it has.
        if (titleBar != null && steps.size()!=0) {
            titleBar.setStepData(steps);
        }
    }

    public void selectStep(int step) {
        updateSteps(step);
    }

    /**
     * Rebuilds stepItems from scratch on each call. Example: guides with two and three steps give
     * five items; with currentStep 3, items 0 to 3 are marked finished and only item 3 is
     * selected, while item 4 keeps the values its constructor got.
     */
    public void updateSteps(int currentStep) {

        stepItems.clear();

        for (SenAnalysisDetailQuestGuideData questGuide : detailData.getQuestionGuides()) {
            for (SenAnalysisQuestGuideStepsData step : questGuide.getSteps()) {
                // The shown number is the step's own index plus one, so index 0 shows as 1.
                String name = String.format(getString(AppResources.StringRes.speaking_steps_name), step.getStepIdx() + 1, step.getStepName());
                boolean isDone = step.getCurrStatus() != 0;
                stepItems.add(new StepTitleBar.StepItem(name, false, isDone));
            }
        }

        // steps up to the current one become reachable, the current one is selected
        for (int s = 0; s < stepItems.size(); s++) {
            if (s <= currentStep) {
                if (s == currentStep) {
                    stepItems.get(s).setSelected(true);
                } else {
                    stepItems.get(s).setSelected(false);
                }
                stepItems.get(s).setFinished(true);
            }
        }

        titleBar.setStepData(stepItems);
    }

    public void onBackAction() {
        Fragment current = getCurrentFragment();
        // The current fragment is a SenAnalysisDetailFragment both in the work-through and in
        // answer review. An unfinished group (status 0) asks before leaving; in answer mode the
        // result is shown again; in every other case the screen closes.
        if (current instanceof SenAnalysisDetailFragment && detailData != null && detailData.getCurrStatus() == 0) {
            showExitDialog(this);
        } else if (current instanceof SenAnalysisDetailFragment && answerMode) {
            showResultFragment();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.trackPage(getResources().getString(AppResources.StringRes.sen_analysis));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.trackPage(getResources().getString(AppResources.StringRes.sen_analysis));
    }

}
