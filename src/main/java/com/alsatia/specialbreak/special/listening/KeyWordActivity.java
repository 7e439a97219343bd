/*
 * Drives one keyword listening practice group. It requests the group data for the container and
 * group passed in the intent, then swaps question-detail and answer-list fragments in one
 * FrameLayout. A response with current status 1 opens the list, or, once the user has picked from
 * it, the detail at the chosen index. Any other status opens the detail at index 0. detailData,
 * selectedIndex and hasLoaded are shared by the network callback, the fragment callbacks and the
 * back handling, and which screen a reload lands on depends on how they were set before it.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.SenFillDetailData;
import com.alsatia.specialbreak.moudle.listening.SenFillQuestItemData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 关键词
 */
public class KeyWordActivity extends BaseActivity implements View.OnClickListener,
        SenFillDetailFragment2.OnFragmentActionListener, SenFillListFragment2.OnItemSelectedListener, StepTitleBar.OnTitleBarClickListener {

    /**
     * FLAG_ZERO is the index passed to the first detail fragment when the status is not 1.
     */
    private static final int FLAG_ZERO = 0;
    private static final int FLAG_ONE = 1;

    /**
     * Keys shared by start() and initViews; they match the strings the list screen puts into its
     * own bundle.
     */
    public static final String EXTRA_PRACTICE_DATA = "practiceFragmentData";
    public static final String EXTRA_TITLE = "titleStr";

    private PracticeFromListData practiceData;
    private String groupId;
    private String containerId;
    private int state;
    private String titleStr;

    private FrameLayout fragmentContainer;
    private StepTitleBar titleBar;

    private SenFillDetailData detailData;
    private int selectedIndex;
    /**
     * Set true on the first list pick and stays true. It steers a status-1 response to the
     * practice detail and lets back from a detail return to the list.
     */
    private boolean hasLoaded = false;

    /**
     * Holding both detail fragments lets showResultFragment pause their playback. listFragment
     * exists only after a status-1 response.
     */
    private SenFillDetailFragment2 initialDetailFragment;
    private SenFillDetailFragment2 practiceDetailFragment;
    private SenFillListFragment2 listFragment;

    /**
     * Launch helper; initViews reads IDs straight from the parcelable put in here, so this extra
     * is required.
     */
    public static void start(Activity activity, PracticeFromListData practiceData, String titleStr) {
        Intent intent = new Intent(activity, KeyWordActivity.class);
        intent.putExtra(EXTRA_PRACTICE_DATA, practiceData);
        intent.putExtra(EXTRA_TITLE, titleStr);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        // Resizes the window around the soft keyboard so text entry in the detail fragments stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (null != getIntent()) {
            practiceData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);
            groupId = practiceData.getGroupID();
            containerId = practiceData.getContainerID();
            state = practiceData.getState();
            titleStr = getIntent().getStringExtra(EXTRA_TITLE);
        }
        fragmentContainer = (FrameLayout) findViewById(AppResources.IdRes.special_activity_fragmelayout);
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        titleBar.setOnTitleBarClickListener(this);
        // An empty or missing title falls back to key_word_, the same fallback the detail views
        // use.
        if (!TextUtils.isEmpty(titleStr)) {
            titleBar.setTitle(titleStr);
        } else {
            titleBar.setTitle(getResources().getString(AppResources.StringRes.key_word_));
        }
    }

    @Override
    public void initData() {
        requestDetailData();
    }


    /**
     * Puts up the loading view, then requests the group data. containerId is formatted into
     * findKeywordUrl and groupID is sent as a query parameter. This is reached from initData, from
     * the first list pick, and from showResultFragment when no list is ready.
     */
    public void requestDetailData() {
        showLoading((ViewGroup) findViewById(AppResources.IdRes.container));
        String url = String.format(ApiConfig.findKeywordUrl, containerId);
        Map<String, String> params = new HashMap<>();
        params.put("groupID", groupId);
        HttpTaskFactory.getTask().request(RequestHeaders.getHeaders(), url, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                handleData((SenFillDetailData) result);
            }

            public void handleData(SenFillDetailData result) {
                // Any code other than 0 shows the error view, just as a failed request does.
                if (result.getCode() == 0) {
                    hideLoading();
                    detailData = result;
                    // Requests every question's audio in advance through DownloadManager; the null
                    // and 0 arguments are passed as they stand.
                    for (SenFillQuestItemData data : detailData.getQuestionGuides()) {
                        DownloadManager.getInstance(KeyWordActivity.this).getFileWithPriority(data.getAudioUrl(), null, 0);
                    }
                    // For example, a first response with status 1 builds a list fragment and shows
                    // it. A later response after onItemSelected(2) finds hasLoaded true and opens
                    // the detail at 2. A status other than 1 always opens the detail at 0.
                    if (detailData.getCurrStatus() == 1) {
                        if (hasLoaded) {
                            showPracticeFragment();
                        } else {
                            listFragment = SenFillListFragment2.newInstance(detailData);
                            showResultFragment();
                        }
                    } else {
                        showQuestionFragment();
                    }
                } else {
                    hideLoading();
                    showError((ViewGroup) findViewById(AppResources.IdRes.container));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideLoading();
                showError((ViewGroup) findViewById(AppResources.IdRes.container));
            }
        }, SenFillDetailData.class);
    }

    /**
     * Starts at question 0 through FLAG_ZERO.
     */
    public void showQuestionFragment() {
        if (!TextUtils.isEmpty(titleStr)) {
            titleBar.setTitle(titleStr);
        } else {
            titleBar.setTitle(getResources().getString(AppResources.StringRes.key_word_));
        }
        initialDetailFragment = SenFillDetailFragment2.newInstance(detailData, FLAG_ZERO);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, initialDetailFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    /**
     * Uses the selectedIndex saved by onItemSelected.
     */
    public void showPracticeFragment() {
        if (!TextUtils.isEmpty(titleStr)) {
            titleBar.setTitle(titleStr);
        } else {
            titleBar.setTitle(getResources().getString(AppResources.StringRes.key_word_));
        }
        practiceDetailFragment = SenFillDetailFragment2.newInstance(detailData, selectedIndex);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, practiceDetailFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    /**
     * Pauses audio in whichever detail fragments exist, then shows the list. When there is no list
     * yet, the data is fetched again. The callback then builds the list only for status 1 with no
     * pick so far; otherwise it opens a detail.
     */
    public void showResultFragment() {
        titleBar.setTitle(getResources().getString(AppResources.StringRes.answer_result));
        if (initialDetailFragment != null) {
            initialDetailFragment.pausePlayback();
        }
        if (practiceDetailFragment != null) {
            practiceDetailFragment.pausePlayback();
        }
        if (listFragment != null && detailData != null) {
            switchFragment(AppResources.IdRes.special_activity_fragmelayout, listFragment, AppResources.AnimRes.right_in, AppResources.AnimRes.right_out);
        } else {
            requestDetailData();
        }
    }

    /**
     * The first pick sets hasLoaded before reloading, so the new response, if still status 1, goes
     * straight to the practice detail. Later picks reuse detailData without a request.
     */
    @Override
    public void onItemSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (hasLoaded) {
            showPracticeFragment();
        } else {
            hasLoaded = true;
            requestDetailData();
        }
        hasLoaded = true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * A back request from a detail fragment goes straight to the result list without passing
     * through handleBack, so it never shows the exit dialog.
     */
    @Override
    public void onBackRequested() {
        showResultFragment();
    }

    @Override
    public void onBackClick() {
        handleBack();
    }

    /**
     * Used by both hardware back and the title bar. It first hides the keyboard, then chooses an
     * action. A shown detail with status 0 gets the exit dialog; a shown detail after a pick
     * returns to the list; every other case finishes.
     */
    public void handleBack() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragmentContainer.getWindowToken(), 0);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof SenFillDetailFragment2 && detailData != null && detailData.getCurrStatus() == 0) {
            showExitDialog(this);
        } else if (currentFragment instanceof SenFillDetailFragment2 && hasLoaded) {
            showResultFragment();
        } else {
            finish();
        }
    }
}
