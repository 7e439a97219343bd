/*
 * Runs the word dictation exercise. For a finished set (descriptor state 1) it opens the result
 * list fragment directly, giving it only the two IDs. Otherwise it fetches the dictation list,
 * queues each word's audio and shows the spelling fragment, or the results if the server reports
 * the set as no longer open. The spelling fragment calls onFinished to move to the results. Back
 * navigation asks before leaving an unfinished spelling session and otherwise finishes.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.WordDictationList;
import com.alsatia.specialbreak.moudle.listening.WordSpellQuestItemData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * Both fragments declare a listener interface with the same simple name; onFinished from the
 * spelling side switches to the results.
 */
public class WordDictationActivity extends BaseActivity implements WordSpellFragment.OnWordMeasureListener,  WordDictationListFragment.OnWordMeasureListener, StepTitleBar.OnTitleBarClickListener {


    public static final String EXTRA_PRACTICE_DATA = "practiceFragmentData";
    public static final String EXTRA_TITLE = "titleStr";

    /**
     * Takes a Context rather than an Activity and fills the same two extras that initViews reads.
     */
    public static void start3(Context context, PracticeFromListData practiceFragmentData, String titleStr) {
        Intent intent = new Intent(context, WordDictationActivity.class);

        intent.putExtra(EXTRA_PRACTICE_DATA, practiceFragmentData);
        intent.putExtra(EXTRA_TITLE, titleStr);
        context.startActivity(intent);
    }

    /**
     * Null until the list request succeeds, and never loaded for state 1; onFinished and
     * handleBack check it before acting.
     */
    private WordDictationList dicationList;
    private WordSpellFragment questionFragment;
    private WordDictationListFragment resultFragment;
    private TextView titleView;


    private StepTitleBar titleBar;
    private String containerID, groupID;

    private PracticeFromListData practiceFragmentData;

    private FrameLayout fragment_container;
    private int state;


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Without the parcelable descriptor the method returns before the IDs, the title bar or
        // the container are set.
        if (getIntent() == null || getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA) == null) return;
        practiceFragmentData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);
        groupID = practiceFragmentData.getGroupID();
        containerID = practiceFragmentData.getContainerID();
        state = practiceFragmentData.getState();
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        fragment_container = (FrameLayout) findViewById(AppResources.IdRes.special_activity_fragmelayout);
        titleBar.setOnTitleBarClickListener(this);
        if (getIntent().getStringExtra(EXTRA_TITLE) != null)
            titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        else
            titleBar.setTitle(getResources().getString(AppResources.StringRes.word_dictation));


    }

    @Override
    public void initData() {

        // State 1 skips the network here; the result fragment is given only containerID and
        // groupID.
        if (state == 1) {
            showResult(AppResources.AnimRes.left_in,AppResources.AnimRes.left_out);
        } else {//未练习   进入引导页
            requestDictationList();
        }
    }

    /**
     * Shows loading over the container, puts containerID into the dictation URL template and sends
     * groupID as a parameter.
     */
    public void requestDictationList() {
        ViewGroup container = (ViewGroup) findViewById(AppResources.IdRes.container);
        showLoading(container);

        String infolistUrl = String.format(ApiConfig.findWordDictationUrl, containerID);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupID", groupID);
        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                infolistUrl,
                paramsMap,
                new TokenRefreshCallback<WordDictationList>() {
                    @Override
                    public void onSuccess(WordDictationList practiceDictationList) {
                        handleResult(practiceDictationList);
                    }

                    @Override
                    public void onError(String error) {
                        Log.i("TAG", "onError（） errorMsg " + error);
                        hideLoading();
                        showError((ViewGroup) findViewById(AppResources.IdRes.container));
                    }

                    // Loading is hidden and the list stored before the code is checked; only code
                    // 0 goes on to the download and routing.
                    public void handleResult(WordDictationList practiceDictationList) {
                        hideLoading();
                        dicationList = practiceDictationList;

                        if (practiceDictationList.getCode() == 0 && dicationList != null) {

                            for (final WordSpellQuestItemData listeningWordfill : dicationList.getQuestionGuide()) {
                                    // Non-empty audio URLs are queued unchanged, with no query
                                    // stripping, at priority 0 and with no listener.
                                    if (!TextUtils.isEmpty(listeningWordfill.getAudioUrl()))
                                DownloadManager.getInstance(WordDictationActivity.this).getFileWithPriority(listeningWordfill.getAudioUrl(), null, 0);
                            }
                            // Status 0 opens the spelling fragment. Any other value goes to the
                            // results, passing 0 for both animation arguments, unlike the state 1
                            // path.
                            if (dicationList.getCurrStatus() == 0) {
                                showQuestionFragment();
                            } else {
                                showResult(0,0);
                            }
                        } else {
                            showError((ViewGroup) findViewById(AppResources.IdRes.container));
                        }
                    }


                },
                WordDictationList.class);
    }


    public void showQuestionFragment() {
        // The spelling fragment is built once from the loaded list and reused.
        if (questionFragment == null) {
            questionFragment = WordSpellFragment.newInstance(dicationList);
        }
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, questionFragment,0,0);
    }




    /**
     * The two ints are animation resources handed straight to switchFragment; the result fragment
     * is built once from the IDs and reused.
     */
    public void showResult(int leftIn, int rightOut )
    {
        titleBar.setTitle(getString(AppResources.StringRes.answer_result));

        if (resultFragment == null) {
            resultFragment = WordDictationListFragment.newInstance(containerID, groupID);
        }
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, resultFragment, leftIn, rightOut);

    }


    @Override
    public void onFinished() {
        // Ignored until the dictation list has loaded, so the results are only shown after a
        // successful request.
        if (dicationList != null)
            showResult(AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    @Override
    public void onUriSelected(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when the container is attached and has a window token.
        if (fragment_container.getWindowToken() != null)
            imm.hideSoftInputFromWindow(fragment_container.getWindowToken(), 0);
        Fragment currentFragment = getCurrentFragment();
        // Only an unfinished spelling session brings up the exit dialog; every other case finishes
        // the activity, including back from the results.
        if (currentFragment instanceof WordSpellFragment && dicationList != null && dicationList.getCurrStatus() == 0)
        {
            showExitDialog(this);
        } else
        {
            finish();
        }
    }

    @Override
    public void onBackClick() {
        handleBack();
    }

}
