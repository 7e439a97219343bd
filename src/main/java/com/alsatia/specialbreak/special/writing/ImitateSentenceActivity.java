/*
 * Screen for one imitate-sentence practice group: it reads the group and container IDs passed by
 * start, fetches that group's questions and hands them to an ImitateSentenceFragment. Back from
 * the title bar or the system key goes through exitActivity, which asks before leaving while the
 * loaded group's currStatus is 0.
 */
package com.alsatia.specialbreak.special.writing;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.writing.ImitateSentenceQuestionData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class ImitateSentenceActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initViews; the practice data travels as a Parcelable.
     */
    public static final String KEY_PRACTICE_DATA = "practiceFragmentData";
    public static final String KEY_TITLE = "titleStr";
    private PracticeFromListData practiceData;

    private StepTitleBar titleBar;
    private String title;

    private ImitateSentenceFragment contentFragment;

    private String groupId;
    private String containerId;

    /**
     * Set only after a response with code 0; exitActivity reads it, so before a successful load,
     * back finishes at once.
     */
    private ImitateSentenceQuestionData questionData;

    private int stepIndex;


    public static void start(Activity activity, PracticeFromListData practiceData, String title) {
        Intent intent = new Intent(activity, ImitateSentenceActivity.class);
        intent.putExtra(KEY_PRACTICE_DATA, practiceData);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        // Resizes the window when the soft keyboard opens instead of letting the keyboard cover
        // the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (getIntent() != null) {
            practiceData = getIntent().getParcelableExtra(KEY_PRACTICE_DATA);
            groupId = practiceData.getGroupID();
            containerId = practiceData.getContainerID();
            title = getIntent().getStringExtra(KEY_TITLE);
        }


        titleBar = (StepTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                exitActivity();
            }
        });
    }

    @Override
    public void initData() {
        loadQuestion();
    }


    public void loadQuestion() {
        showLoading((ViewGroup) findViewById(R.id.container));
        // groupId fills the format placeholder in the URL and is also sent as the groupID
        // parameter, with containerID beside it.
        String url = String.format(ApiConfig.findImitateSentenceQuestionsUrl, groupId);
        Map<String, String> params = new HashMap<>();
        params.put("groupID", groupId);
        params.put("containerID", containerId);
        HttpTaskFactory.getTask().request(RequestHeaders.getHeaders(), url, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                handleQuestion((ImitateSentenceQuestionData) response);
            }

            public void handleQuestion(ImitateSentenceQuestionData response){
                // Code 0 is treated as success; any other code shows the same error view as a
                // failed request.
                if (response.getCode() == 0) {
                    questionData  = response;
                    hideLoading();
                    // The fragment gets the whole response plus containerId and is placed into
                    // special_activity_fragmelayout.
                    contentFragment = ImitateSentenceFragment.newInstance(response, containerId);
                    switchFragment(R.id.special_activity_fragmelayout, contentFragment, 0, 0);
                } else {
                    hideLoading();
                    showError((ViewGroup) findViewById(R.id.container));
                }
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                showError((ViewGroup) findViewById(R.id.container));
            }
        }, ImitateSentenceQuestionData.class);
    }

    /**
     * System back follows the same path as the title bar's back button.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    public void exitActivity() {
        getCurrentFragment();
        // currStatus 0 shows the exit dialog; any other status, or no loaded data, finishes
        // directly.
        if (questionData != null && questionData.getCurrStatus() == 0) {
            showExitDialog(this);
        } else {
            finish();
        }
    }

}
