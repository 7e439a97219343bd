/*
 * Runs one word-translation practice step. It reads group, container and state from a parcelable
 * extra. With state 1 it goes straight to the answer list. Otherwise it fetches translation data
 * and opens either the translation detail or the answer list, depending on the returned
 * currStatus. On a successful fetch it may show a one-time guide image, controlled by a
 * "first_trans_word" preference, and it queues the guide audio for download. Back navigation asks
 * for confirmation only while an unfinished translation is on screen.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.WordTransDicData;
import com.alsatia.specialbreak.moudle.listening.WordTransDicQuestItemData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageTracker;
import unnamed.PrefsHelper;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class WordTransActivity extends BaseActivity implements View.OnClickListener, WordTransDetailFragment.OnWordTransListener, StepTitleBar.OnTitleBarClickListener {

    public static final String EXTRA_TITLE = "titleStr";
    public static final String EXTRA_PRACTICE_DATA = "practiceFragmentData";

    private StepTitleBar titleBar;

    private String groupId;
    private String containerId;
    private int state;

    private WordTransDicData transDicData;
    private WordDicListFragment answerFragment;
    private WordTransDetailFragment transFragment;

    private ImageView guideImage;
    private PracticeFromListData practiceData;

    /**
     * Puts the practice data and title into the intent extras that initViews reads back.
     */
    public static void start4(Activity context, PracticeFromListData practiceFragmentData, String titleStr) {
        Intent intent = new Intent(context, WordTransActivity.class);
        intent.putExtra(WordTransActivity.EXTRA_PRACTICE_DATA, practiceFragmentData);
        intent.putExtra(WordTransActivity.EXTRA_TITLE, titleStr);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        // The practice fields, title bar and guide image are assigned only when the parcelable
        // extra is present.
        if (getIntent() != null && getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA) != null) {
            practiceData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);
            groupId = practiceData.getGroupID();
            containerId = practiceData.getContainerID();
            state = practiceData.getState();

            this.titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
            this.titleBar.setOnTitleBarClickListener(this);
            // Uses the title passed in the intent, falling back to the default word-translation
            // string.
            if(getIntent().getStringExtra(EXTRA_TITLE) != null)
                this.titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
            else
                this.titleBar.setTitle(this.getResources().getString(AppResources.StringRes.word_trans));

            this.guideImage = (ImageView) findViewById(AppResources.IdRes.fragment_word_trans_img);
        }

    }

    @Override
    public void initData() {
        // State 1 skips the network fetch and opens the answer list directly.
        if(state == 1) {
            showAnswerFragment(AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
        }
        else {
            loadTransData();
        }
    }

    public void loadTransData() {
        showLoading((ViewGroup) findViewById(AppResources.IdRes.container));

        // containerId is formatted into the URL, while groupID and testType go as parameters.
        String url = String.format(ApiConfig.findWordTranslationUrl, containerId);
        Map<String, String> params = new HashMap<>();
        params.put("groupID", groupId);
        params.put("testType", String.valueOf(ApiConfig.retryCount));
        HttpTaskFactory.getTask().request(RequestHeaders.getHeaders(), url, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                WordTransDicData model = (WordTransDicData) result;
                handleTransData(model);
            }

            public void handleTransData(WordTransDicData transDicData) {
                // Stored before the code check, so backOrFinish can see currStatus whatever the
                // outcome.
                WordTransActivity.this.transDicData = transDicData;

                WordTransActivity.this.hideLoading();

                // Only code 0 proceeds. Any other code shows the error view in the container.
                if (transDicData.getCode() == 0) {
                    if(WordTransActivity.this.transDicData != null) {
                        // The preference defaults to true, so the guide appears until the user
                        // taps it once.
                        if (PrefsHelper.getBoolean(WordTransActivity.this, "first_trans_word", true)) {
                            WordTransActivity.this.guideImage.setImageDrawable(ContextCompat.getDrawable(WordTransActivity.this, AppResources.DrawableRes.word_trans_img));
                            WordTransActivity.this.guideImage.setVisibility(View.VISIBLE);
                            WordTransActivity.this.guideImage.setOnClickListener(WordTransActivity.this);
                        }

                        // prefetch the guide audio files
                        for(WordTransDicQuestItemData item : WordTransActivity.this.transDicData.getQuestionGuides()) {
                            // Entries with empty audio URLs are skipped. The rest are queued with
                            // priority 0 and no callback.
                            if (!TextUtils.isEmpty(item.getAudioUrl())) DownloadManager.getInstance(WordTransActivity.this).getFileWithPriority(item.getAudioUrl(), null, 0);
                        }

                        // currStatus 1 means the translation step is done and the answer list is
                        // shown. Any other value opens the detail fragment.
                        if(WordTransActivity.this.transDicData.getCurrStatus() == 1) {
                            showAnswerFragment(AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
                        }
                        else {
                            showTransFragment();
                        }
                    }
                }
                else {
                    showError((ViewGroup) findViewById(AppResources.IdRes.container));
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.info("TAG", "onError（） errorMsg " + errorMsg);

                // The loading view is hidden before the error view replaces it.
                WordTransActivity.this.hideLoading();

                showError((ViewGroup) findViewById(AppResources.IdRes.container));
            }
        }, WordTransDicData.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Tapping the guide hides it, replays the detail fragment's audio if that fragment exists,
        // and stores false so the guide is not shown again.
        if(v.getId() == AppResources.IdRes.fragment_word_trans_img) {
            guideImage.setVisibility(View.GONE);
            if(transFragment != null) {
                transFragment.replayAudio();
            }

            PrefsHelper.putBoolean3(this, "first_trans_word", false);
        }
    }

    public void showTransFragment() {
        // Created once from the first loaded data and reused afterwards, even if transDicData
        // changes later.
        if(transFragment == null) {
            transFragment = WordTransDetailFragment.newInstance(transDicData);
        }
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, transFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    public void showAnswerFragment(int enterAnim, int exitAnim) {
        // Replaces whatever title the intent supplied with the answer-result string.
        this.titleBar.setTitle(getString(AppResources.StringRes.answer_result));
        if(answerFragment == null) {
            // Created lazily and then reused, using the container and group ids read in initViews.
            answerFragment = WordDicListFragment.newInstance(containerId, groupId);
        }
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, answerFragment, enterAnim, exitAnim);
    }

    @Override
    public void onTransFinished() {
        // Called by the detail fragment when its translation step ends, and moves on to the answer
        // list.
        showAnswerFragment(AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);

    }

    @Override
    public void onBackClick() {
        backOrFinish();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same check as the title bar's back button instead of the
        // default behaviour.
        backOrFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts and ends page tracking under the same name so the two calls pair up.
        PageTracker.onPageStart(getResources().getString(AppResources.StringRes.word_trans));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getResources().getString(AppResources.StringRes.word_trans));
    }

    public void backOrFinish() {
        // The exit dialog appears only when the detail fragment is showing, data has loaded and
        // currStatus is 0. Every other case finishes at once.
        if(this.getCurrentFragment() instanceof WordTransDetailFragment && transDicData != null && transDicData.getCurrStatus() == 0) {
            showExitDialog(this);
        }
        else {
            finish();
        }
    }
}
