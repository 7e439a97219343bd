/*
 * Runs one grammar exercise set. It fetches the set for a plan collection and container, then
 * shows a question, retry or result fragment in one frame, chosen by the response status and by
 * whether an answer has come back. Fragments report back through the two callbacks: an int answer
 * index leads to the retry view, and a boolean leads to the result view. The fetched data, the
 * fragments and the fromAnswer flag are shared by loadData, the show methods and handleBack, so a
 * view whose fragment or data is missing triggers a reload first.
 */
package com.alsatia.specialbreak.special.reading;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.reading.GraChoiceData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.special.BoolCallback;
import com.alsatia.specialbreak.special.IntCallback;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageTracker;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 语法习题  部分
 */

public class GraChoiceActivity extends BaseActivity implements BoolCallback,IntCallback {

    /**
     * Intent extra keys written by start and read back in initViews.
     */
    public static final String EXTRA_PLAN_COLLECTION_ID = "planCollectionID";
    public static final String EXTRA_CONTAINER_ID = "containerID";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_TITLE = "title";

    /**
     * Becomes true once onValue(int) receives an answer index and is never reset. It turns a
     * status-1 load into the retry view and makes back from a question fragment return to the
     * result.
     */
    private boolean          fromAnswer       = false;

    private GraChoiceFragment questionFragment;
    private GraChoiceFragment retryFragment;
    private GraChoiceResultFragment resultFragment;

    private String planCollectionId;
    private String containerId;
    private int answerIndex;
    private int state;
    /**
     * Last response whose code was 0; null until the first successful load, which showResult and
     * handleBack check.
     */
    private GraChoiceData data;

    private StepTitleBar titleBar;
    private String title;

    public static void start(Activity activity, String planCollectionId, String containerId, String title,
                             int state) {
        Intent intent = new Intent(activity, GraChoiceActivity.class);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_PLAN_COLLECTION_ID, planCollectionId);
        intent.putExtra(EXTRA_CONTAINER_ID, containerId);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        if (null != getIntent()) {
            planCollectionId = getIntent().getStringExtra(EXTRA_PLAN_COLLECTION_ID);
            containerId = getIntent().getStringExtra(EXTRA_CONTAINER_ID);
            // A missing state extra reads as 0.
            state = getIntent().getIntExtra(EXTRA_STATE, 0);
            title = getIntent().getStringExtra(EXTRA_TITLE);

        }
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                handleBack();
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }


    /**
     * Any boolean from a fragment, true or false, leads to the result view.
     */
    @Override
    public void onValue(boolean value) {
        showResult();
    }


    /**
     * 首页加载
     */
    public void loadData() {
        // The loading view covers the container until either callback hides it.
        showLoading((ViewGroup) findViewById(AppResources.IdRes.container));

        HashMap<String, String> map = new HashMap<>();
        map.put("planCollectionID", planCollectionId);
        map.put("containerID", containerId);
        // testType comes from the shared ApiConfig.retryCount value, not from this screen's state.
        map.put("testType", String.valueOf(ApiConfig.retryCount));
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), ApiConfig.findGrammarQuestionsUrl, map,
        new TokenRefreshCallback<GraChoiceData>() {
            @Override
            public void onSuccess(GraChoiceData data) {
                onDataLoaded(data);
            }

            @Override
            public void onError(String msg) {
                LogUtil.info("GraChoiceData", "onError（） errorMsg " + msg);
                hideLoading();
                showError((ViewGroup) findViewById(AppResources.IdRes.container));
            }

            // With code 0 the data is stored and a question fragment at index 0 is prepared.
            // Status 1 then opens the retry view at answerIndex if fromAnswer is true, and
            // otherwise builds and shows the result fragment. Any other status shows the first
            // question, and a non-zero code shows the error view.
            public void onDataLoaded(GraChoiceData data) {
                hideLoading();
                if (data.getCode() == 0) {
                    GraChoiceActivity.this.data = data;
                    questionFragment = GraChoiceFragment.newInstance(GraChoiceActivity.this.data, 0, containerId);
                    if (GraChoiceActivity.this.data.getCurrStatus() == 1) {
                        if (fromAnswer) {
                            showRetry();
                        } else {
                            resultFragment = GraChoiceResultFragment.newInstance(GraChoiceActivity.this.data);
                            showResult();
                        }
                    } else {
                        showQuestion();
                    }

                } else {
                    showError((ViewGroup) findViewById(AppResources.IdRes.container));
                }
            }
        },GraChoiceData.class);
    }


    /**
     * 回调显示下一道题复测时的选项
     */
    @Override
    public void onValue(int answerIndex) {
        PageTracker.onEvent(this,StatItemConsatnt.READING_GRA_ANSWER);
        GraChoiceActivity.this.answerIndex = answerIndex;
        // With no retry fragment yet, the flag is set before reloading so onDataLoaded takes the
        // retry branch when the status is 1. Otherwise the data already held is reused.
        if (null == retryFragment) {
            fromAnswer=true;
            loadData();
        }else{
            showRetry();
        }
        fromAnswer=true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to PageTracker under the localized grammar practice label.
        PageTracker.onPageStart(getResources().getString(AppResources.StringRes.grammar_practice));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageStart(getResources().getString(AppResources.StringRes.grammar_practice));
    }


    /**
     * ----------------------- 跳转到各Fragment的方法 ---------------------------
     */

    /**
     * 首页时页面跳转
     */
    public void showQuestion() {
        titleBar.setTitle(title);
        questionFragment = GraChoiceFragment.newInstance(data, 0, containerId);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, questionFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    /**
     * 结果页页面跳转
     */
    public void showResult() {
        titleBar.setTitle(getResources().getString(AppResources.StringRes.answer_result));
        // Without a result fragment or data the screen reloads instead. onDataLoaded builds the
        // result fragment only for status 1 with fromAnswer false and then calls back here; with
        // fromAnswer true the reload ends in the retry view.
        if(null==resultFragment||null==data){
            loadData();
        }else{
            switchFragment(AppResources.IdRes.special_activity_fragmelayout, resultFragment, AppResources.AnimRes.right_in, AppResources.AnimRes.right_out);
        }


    }

    /**
     * 复测页页面跳转
     */
    public void showRetry() {
        titleBar.setTitle(title);
        // Rebuilt on each call so it starts at the latest answerIndex.
        retryFragment = GraChoiceFragment.newInstance(data, answerIndex, containerId);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, retryFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }


    /***************************
     * handle back
     ***************************
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        Fragment fragment = getCurrentFragment();
        // Checked in order: a question fragment on an unfinished set (status 0) asks before
        // exiting, and a question fragment after an answer returns to the result. Anything else,
        // including the result fragment, closes the screen.
        if(fragment instanceof GraChoiceFragment&&data!=null&&data.getCurrStatus()==0){
            showExitDialog(this);
        }else if(fragment instanceof GraChoiceFragment&&fromAnswer){
            showResult();
        }else{
            finish();
        }

    }
}
