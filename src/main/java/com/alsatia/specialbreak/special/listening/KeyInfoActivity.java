/*
 * Runs one practice group of key-information listening questions. It fetches the group's data for
 * the container and group IDs passed to start(), then shows fragments inside a single FrameLayout.
 * A response with current status 1 leads to the answer-result list, and any other status leads to
 * the question detail at index 0. Picking an item in the list sets hasLoaded and opens a detail at
 * that index. The network callback, showResultFragment, onItemSelected and handleBack all read the
 * shared keyInfoData, hasLoaded and selectedIndex fields, so the screen shown after each request
 * depends on how those fields were set before it.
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
import com.alsatia.specialbreak.moudle.listening.KeyInfoData;
import com.alsatia.specialbreak.moudle.listening.KeyInfoQuestionData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 关键信息
 */
public class KeyInfoActivity extends BaseActivity implements View.OnClickListener,
        SenFillDetailFragment.NextButtonListener, SenFillListFragment.ItemSelectListener, StepTitleBar.OnTitleBarClickListener {

    /**
     * FLAG_ZERO is the question index given to the first detail fragment when the status is not 1.
     */
    private static final int FLAG_ZERO = 0;
    private static final int FLAG_ONE = 1;

    /**
     * start() writes these extras and initViews reads them back; ListeningListActivity puts the
     * same key strings into its own bundle.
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

    private KeyInfoData keyInfoData;
    private int selectedIndex;
    /**
     * Becomes true on the first list pick and never goes back to false. After that, a status-1
     * response opens the practice detail instead of the list, and back from a detail returns to
     * the list.
     */
    private boolean hasLoaded = false;


    /**
     * Both detail fragments are kept so showResultFragment can pause their playback before
     * swapping in the list. listFragment is only created from a response with status 1.
     */
    private SenFillDetailFragment initialDetailFragment;
    private SenFillDetailFragment practiceDetailFragment;
    private SenFillListFragment listFragment;


    /**
     * Launch helper for the list screen. initViews reads the IDs from the parcelable it puts in
     * without a null check, so the extra must be present.
     */
    public static void start(Activity context, PracticeFromListData practiceData, String titleStr) {
        Intent intent = new Intent(context, KeyInfoActivity.class);
        intent.putExtra(EXTRA_PRACTICE_DATA, practiceData);
        intent.putExtra(EXTRA_TITLE, titleStr);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        // Adjust-resize shrinks the window when the soft keyboard opens, so input in the fragments
        // stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (null != getIntent()) {
            // groupId and containerId read here feed the URL and query of every later request.
            practiceData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);
            groupId = practiceData.getGroupID();
            containerId = practiceData.getContainerID();
            state = practiceData.getState();
            titleStr = getIntent().getStringExtra(EXTRA_TITLE);
        }
        fragmentContainer = (FrameLayout) findViewById(AppResources.IdRes.special_activity_fragmelayout);
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        titleBar.setOnTitleBarClickListener(this);
        // With no title passed this falls back to key_word_, while the detail views fall back to
        // key_info instead.
        if (!TextUtils.isEmpty(titleStr)) {
            titleBar.setTitle(titleStr);
        } else {
            titleBar.setTitle(getResources().getString(AppResources.StringRes.key_word_));
        }
    }

    @Override
    public void initData() {
        requestKeyInfo();
    }

    /**
     * Shows the loading view, then requests the group data. containerId is formatted into
     * findKeyWordDictationsUrl and groupID is sent as a parameter. This is reached from initData,
     * from the first list pick, and from showResultFragment when no list is ready.
     */
    public void requestKeyInfo() {
        showLoading((ViewGroup) findViewById(AppResources.IdRes.container));
        String url = String.format(ApiConfig.findKeyWordDictationsUrl, containerId);
        Map<String, String> params = new HashMap<>();
        params.put("groupID", groupId);

        HttpTaskFactory.getTask().request(RequestHeaders.getHeaders(), url, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                handleData((KeyInfoData) result);
            }

            public void handleData(KeyInfoData result) {
                // Code 0 marks a usable response; any other code shows the error view, the same as
                // a failed request.
                if (result.getCode() == 0) {
                    hideLoading();
                    keyInfoData = result;
                    // 预先缓存题目音频
                    for (KeyInfoQuestionData data : keyInfoData.getQuestionGuides()) {
                        DownloadManager.getInstance(KeyInfoActivity.this).getFileWithPriority(data.getAudioUrl(), null, 0);
                    }
                    // For example, a first response with status 1 and hasLoaded false builds the
                    // list and shows it. After onItemSelected(3) has set hasLoaded and reloaded, a
                    // status-1 response opens the detail at index 3.
                    if (keyInfoData.getCurrStatus() == 1) {
                        if (hasLoaded) {
                            showPracticeFragment();
                        } else {
                            listFragment = SenFillListFragment.newInstance(keyInfoData);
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
        }, KeyInfoData.class);
    }

    /**
     * Opens the detail at question 0, titled with titleStr or, if that is empty, key_info.
     */
    public void showQuestionFragment() {
        if (!TextUtils.isEmpty(titleStr)) {
            titleBar.setTitle(titleStr);
        } else {
            titleBar.setTitle(getResources().getString(AppResources.StringRes.key_info));
        }
        initialDetailFragment = SenFillDetailFragment.newInstance(keyInfoData, FLAG_ZERO);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, initialDetailFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    /**
     * Opens a detail at the selectedIndex saved by the last onItemSelected call.
     */
    public void showPracticeFragment() {
        if (!TextUtils.isEmpty(titleStr)) {
            titleBar.setTitle(titleStr);
        } else {
            titleBar.setTitle(getResources().getString(AppResources.StringRes.key_info));
        }
        practiceDetailFragment = SenFillDetailFragment.newInstance(keyInfoData, selectedIndex);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, practiceDetailFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    /**
     * Pauses audio in any detail fragment that exists, then shows the list. If no list exists yet,
     * because the earlier status was not 1, the data is fetched again. The callback then builds
     * the list only for status 1 with hasLoaded still false; otherwise it opens a detail.
     */
    public void showResultFragment() {
        titleBar.setTitle(getResources().getString(AppResources.StringRes.answer_result));
        if (initialDetailFragment != null) {
            initialDetailFragment.pausePlayback();
        }
        if (practiceDetailFragment != null) {
            practiceDetailFragment.pausePlayback();
        }
        if (listFragment != null && keyInfoData != null) {
            switchFragment(AppResources.IdRes.special_activity_fragmelayout, listFragment, AppResources.AnimRes.right_in, AppResources.AnimRes.right_out);
        } else {
            requestKeyInfo();
        }
    }

    /**
     * The first pick sets hasLoaded before reloading, so the fresh response, if still status 1,
     * goes to showPracticeFragment. Later picks open the detail straight from the data already
     * held.
     */
    @Override
    public void onItemSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (hasLoaded) {
            showPracticeFragment();
        } else {
            hasLoaded = true;
            requestKeyInfo();
        }
        hasLoaded = true;
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Callback from the detail fragment; it always leads to showResultFragment.
     */
    @Override
    public void showNextButton() {
        showResultFragment();
    }

    @Override
    public void onBackClick() {
        handleBack();
    }

    /**
     * Shared by hardware back and the title bar's back. It hides the keyboard first, then chooses
     * an action. In a detail with status 0 it shows the exit dialog; in a detail after a list pick
     * it returns to the list; in every other case it finishes.
     */
    public void handleBack() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragmentContainer.getWindowToken(), 0);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof SenFillDetailFragment && keyInfoData != null && keyInfoData.getCurrStatus() == 0) {
            showExitDialog(this);
        } else if (currentFragment instanceof SenFillDetailFragment && hasLoaded) {
            showResultFragment();
        } else {
            finish();
        }
    }
}
