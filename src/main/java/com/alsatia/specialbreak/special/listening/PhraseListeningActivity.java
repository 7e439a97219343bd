/*
 * Runs the phrase listening exercise. It reads the practice descriptor from the launching intent,
 * fetches the phrase data for its containerID and groupID, queues each phrase's audio for
 * download, and then shows either the question fragment (set not done) or the group result list
 * (set done). Hosted fragments report back through the boolean and int callbacks. Once a question
 * has been picked from the results, `flag` stays true, and later loads open the practice fragment
 * at that index instead of the results. `handleBack` uses the current fragment, the set's status
 * and `flag` to choose between the exit dialog, the result list and finishing.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.PhraseTranData;
import com.alsatia.specialbreak.moudle.listening.PhraseTranItemData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.special.BoolCallback;
import com.alsatia.specialbreak.special.IntCallback;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PrefsHelper;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * Fragments call onValue(boolean) to ask for the result list and onValue(int) to pick a question
 * to practise; the title bar's back button is routed to the same handleBack as the system back
 * key.
 */
public class PhraseListeningActivity extends BaseActivity implements BoolCallback, IntCallback, StepTitleBar.OnTitleBarClickListener {


    /**
     * These keys must match the ones read in initViews; start() is the intended way to fill them.
     */
    public static final String EXTRA_PRACTICE_DATA = "practiceFragmentData";
    public static final String EXTRA_TITLE = "titleStr";

    /**
     * The title may be null; initViews and the show methods then fall back to the phrase
     * translation string resource.
     */
    public static void start(Activity activity, PracticeFromListData practiceFragmentData,String titleStr ) {
        Intent intent = new Intent(activity, PhraseListeningActivity.class);
        intent.putExtra(EXTRA_PRACTICE_DATA, practiceFragmentData);
        intent.putExtra(EXTRA_TITLE, titleStr);
        activity.startActivity(intent);
    }

    private StepTitleBar stb_spc;
    private PracticeFromListData practiceFragmentData;
    private PhraseTranData phraseTranData;
    /**
     * Question index chosen in the result list and handed to the practice fragment; it stays 0
     * until onValue(int) is called.
     */
    private int selectIndex;

    private ListeningPhraseDetailFragment questionFragment, practiceFragment;
    private PhraseGroupListFragment resultFragment;
    private ImageView fragment_word_trans_img;

    /**
     * False until the user picks a question from the results. After that, a completed set reopens
     * the practice fragment rather than the results, and back from a detail fragment returns to
     * the results instead of asking to exit.
     */
    private boolean flag = false;
    private int state;
    private String containerID, groupID;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        // Everything below depends on the parcelable descriptor; without it the method returns
        // before the IDs are read or the title bar is bound.
        if (getIntent() == null || getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA) == null) return;

        practiceFragmentData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);
        groupID = practiceFragmentData.getGroupID();
        containerID = practiceFragmentData.getContainerID();
        state = practiceFragmentData.getState();

        stb_spc = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        stb_spc.setOnTitleBarClickListener(this);
        if (getIntent().getStringExtra(EXTRA_TITLE) != null)
            stb_spc.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        else  stb_spc.setTitle(getResources().getString(AppResources.StringRes.phra_tran));
        fragment_word_trans_img = (ImageView) findViewById(AppResources.IdRes.fragment_word_trans_img);

    }

    @Override
    public void initData() {
        PhraseListeningActivity.this.requestPhraseTranData();
    }

    /**
     * Covers the container with the loading view, puts containerID into the URL template and sends
     * groupID as a parameter. It runs once from initData and again from onValue(int) the first
     * time a question is picked.
     */
    public void requestPhraseTranData() {
        ViewGroup container = (ViewGroup) findViewById(AppResources.IdRes.container);
        showLoading(container);

        String phraseTranUrl = String.format(ApiConfig.findPhraTranslationUrl, containerID);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupID", groupID);

        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                phraseTranUrl,
                paramsMap,
                new TokenRefreshCallback<PhraseTranData>() {
                    @Override
                    public void onSuccess(PhraseTranData phraseTranData) {
                        handleResult(phraseTranData);
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.info("TAG", "onError（） errorMsg " + error);
                        hideLoading();
                        showError((ViewGroup) findViewById(AppResources.IdRes.container));
                    }


                    // The response is stored before its code is checked, and the loading view is
                    // hidden on both branches; only code 0 counts as success.
                    public void handleResult(PhraseTranData data) {
                        phraseTranData = data;
                        hideLoading();
                        if (data.getCode() == 0 && phraseTranData != null) {
                            //第一次进入短语填词页面
                            if (PrefsHelper.getBoolean(PhraseListeningActivity.this, "first_phrase_word", true)) {
                                fragment_word_trans_img.setImageResource(AppResources.DrawableRes.phrase_tran_img);
                                fragment_word_trans_img.setVisibility(View.VISIBLE);
                                fragment_word_trans_img.setOnClickListener(PhraseListeningActivity.this);
                            }

                            // Any query string is cut off before the download is queued, so
                            // "a.mp3?t=1" is requested as "a.mp3"; items with an empty audio URL
                            // are skipped.
                            for ( PhraseTranItemData phraTran:phraseTranData.getQuestionGuides())
                                if(!TextUtils.isEmpty(phraTran.getPhraseAudioUrl()))
                            DownloadManager.getInstance(PhraseListeningActivity.this).getFileWithPriority(phraTran.getPhraseAudioUrl().contains("?")?(phraTran.getPhraseAudioUrl().substring(0,phraTran.getPhraseAudioUrl().indexOf("?"))):phraTran.getPhraseAudioUrl(), null, 0);


                            // A completed set goes to practice only after a question has been
                            // picked (flag true); otherwise it shows the results. Any other status
                            // opens the question fragment at index 0.
                            if (phraseTranData.getCurrStatus() == 1) {//已完成
                                if (flag) {
                                    showPracticeFragment();
                                } else {
                                    showResultFragment();
                                }
                            } else {
                                showQuestionFragment();

                            }
                        } else {
                            showError((ViewGroup) findViewById(AppResources.IdRes.container));
                        }


                    }
                },
                PhraseTranData.class);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the hint hides it, starts the question's phrase audio if the question fragment
        // exists, and saves the preference so the hint is not shown again.
        if (v.getId() == AppResources.IdRes.fragment_word_trans_img) {
            fragment_word_trans_img.setVisibility(View.GONE);
            if (questionFragment != null)
                questionFragment.playPhraseAudio();
            PrefsHelper.putBoolean3(this, "first_phrase_word", false);
        }
    }

    public void showQuestionFragment() {
        if (getIntent().getStringExtra(EXTRA_TITLE) != null) stb_spc.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        else stb_spc.setTitle(getResources().getString(AppResources.StringRes.phra_tran));
        // The question fragment is built once and reused, always starting at index 0.
        if (questionFragment == null) {
            questionFragment = ListeningPhraseDetailFragment.newInstance(phraseTranData, 0);
        }
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, questionFragment,AppResources.AnimRes.left_in,AppResources.AnimRes.left_out);

    }

    public void showPracticeFragment() {
        if (getIntent().getStringExtra(EXTRA_TITLE) != null) stb_spc.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        else stb_spc.setTitle(getResources().getString(AppResources.StringRes.phra_tran));
        // Built fresh on every call so that it opens at the current selectIndex with the latest
        // phraseTranData.
        practiceFragment = ListeningPhraseDetailFragment.newInstance(phraseTranData, selectIndex);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, practiceFragment,AppResources.AnimRes.left_in,AppResources.AnimRes.left_out);

    }

    public void showResultFragment() {
        stb_spc.setTitle(getResources().getString(AppResources.StringRes.answer_result));
        // Stops the practice fragment's audio so playback does not continue behind the result
        // list.
        if (practiceFragment != null) {
            practiceFragment.stopAudio();
        }
        // The result list is built once from the two IDs and reused on later switches.
        if (resultFragment == null) {
            resultFragment = PhraseGroupListFragment.newInstance(containerID, groupID);
        }

        switchFragment(AppResources.IdRes.special_activity_fragmelayout, resultFragment,AppResources.AnimRes.right_in,AppResources.AnimRes.left_out);

    }


    @Override
    public void onBackClick() {
        handleBack();
    }

    @Override
    public void onValue(boolean value) {
        showResultFragment();
    }

    @Override
    public void onValue(int value) {
        // On the first pick, flag is set before the reload, so handleResult takes the practice
        // branch; later picks reuse the cached data and switch straight to practice.
        selectIndex = value;
        if (flag) {
            showPracticeFragment();
        } else {
            flag = true;
            //             flag 变成 true
            requestPhraseTranData();
        }
        flag = true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        Fragment currentFragment = getCurrentFragment();
        // The exit dialog appears only on a detail fragment of an unfinished set that was not
        // reached from the results. A detail fragment after a pick returns to the results, and
        // every other case finishes the activity.
        if (currentFragment instanceof ListeningPhraseDetailFragment && phraseTranData != null && phraseTranData.getCurrStatus() == 0 && !flag) {
            showExitDialog(this);
        } else if (currentFragment instanceof ListeningPhraseDetailFragment && flag) {
            showResultFragment();
        } else {
            finish();
        }
    }

}
