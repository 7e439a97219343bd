/*
 * Runs the sentence fill exercise. The descriptor's state chooses the first request: state 1 loads
 * the result info straight away, and any other state loads the question detail. The detail
 * response queues each question's audio and then opens the guide fragment (not done), the result
 * list, or, after a question was picked, the practice fragment. showResult only switches once both
 * the info data and its list fragment exist; otherwise it fetches them, and the info callback
 * calls showResult again. `flag` records that a question was picked from the results, which
 * changes both reloads and back navigation.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.SenFillDetailData;
import com.alsatia.specialbreak.moudle.listening.SenFillInfoData;
import com.alsatia.specialbreak.moudle.listening.SenFillQuestItemData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * The detail fragment reports through onBackRequested and the list fragment through
 * onQuestionSelected; the title bar's back button and the system back key both go to handleBack.
 */
public class SenFillActivity extends BaseActivity implements View.OnClickListener, SenFillDetailFragment3.OnFillListener, SenFillListFragment3.OnConstruFragmentListener,StepTitleBar.OnTitleBarClickListener {

    public static final String EXTRA_PRACTICE_DATA = "practiceFragmentData";
    public static final String EXTRA_TITLE = "titleStr";

    public static void start(Activity activity, PracticeFromListData practiceFragmentData, String titleStr) {
        Intent intent = new Intent(activity, SenFillActivity.class);
        intent.putExtra(EXTRA_PRACTICE_DATA, practiceFragmentData);
        intent.putExtra(EXTRA_TITLE, titleStr);
        activity.startActivity(intent);
    }

    private String containerID;
    private String groupID;
    private TextView tv_two_title;
    private ImageButton ib_title_back_spc;
    private FrameLayout fragment_container;
    private SenFillDetailFragment3 guideFragment;            //引导视图
    private SenFillDetailFragment3 practiceFragment;        //practice视图
    private SenFillListFragment3 infoFragment;            //结果视图
    /**
     * Zero-based index of the question to practise; onQuestionSelected turns the list's 1-based
     * number into this, so question 3 becomes index 2.
     */
    private int selectIndex;

    //视图状态变化
    private boolean flag = false;
    /**
     * Question detail from requestDetailData; handleBack reads its status to decide on the exit
     * dialog.
     */
    private SenFillDetailData data;
    /**
     * Result info from requestInfoData; while it is null, showResult fetches it instead of
     * switching.
     */
    private SenFillInfoData senFillInfoData;
    private StepTitleBar stb_spc;
    private int state;

    private PracticeFromListData practiceFragmentData;
    private String titleStr;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_special_normal_layout;
    }

    @Override
    public void initViews() {
        // Resizes the window when the keyboard opens, so the fill-in fields stay visible while
        // typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (getIntent() != null) {
            practiceFragmentData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);
            // Kept so the guide and practice views can restore the title after showResult has
            // replaced it.
            titleStr = getIntent().getStringExtra(EXTRA_TITLE);
            groupID = practiceFragmentData.getGroupID();
            containerID = practiceFragmentData.getContainerID();
            state = practiceFragmentData.getState();
        }
        fragment_container = (FrameLayout) findViewById(AppResources.IdRes.special_activity_fragmelayout);
        stb_spc = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        stb_spc.setTitle(titleStr);
        stb_spc.setOnTitleBarClickListener(this);

    }

    @Override
    public void initData() {

        //根据传过来的state 判断显示不同布局
        if (state == 1) {//已练习
            // A finished set skips the detail request; the detail is only loaded later if a
            // question is picked.
            requestInfoData(containerID, groupID);
        } else {//未练习   进入引导页
            requestDetailData();
        }

    }

    /**
     * Shows loading over the container, puts containerID into the URL template and sends groupID.
     * It runs from initData for unpractised sets and from onQuestionSelected on the first pick.
     */
    public void requestDetailData()

    {
        //开始请求数据 显示加载视图
        ViewGroup container = (ViewGroup) findViewById(AppResources.IdRes.container);
        showLoading(container);
        String questionlistUrl = String.format(ApiConfig.findEnSenFillUrl, containerID);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupID", groupID);
        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                questionlistUrl,
                paramsMap,
                new TokenRefreshCallback<SenFillDetailData>() {
                    @Override
                    public void onSuccess(SenFillDetailData result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading();
                        showError((ViewGroup) findViewById(AppResources.IdRes.container));
                        LogUtil.info("SenFillActivity", "onError（） errorMsg " + error);
                    }


                    // Loading is hidden on both branches; only code 0 stores the data and goes on
                    // to route the view.
                    public void handleResult(final SenFillDetailData receive) {
                        int code = receive.getCode();
                        if (code == 0) {
                            hideLoading();
                            data = receive;
                            //预加载音频
                            for (int i = 0; i < data.getQuestionGuides().size(); i++) {
                                // Every guide's audio URL is queued as it is, with no empty check
                                // or query stripping.
                                DownloadManager.getInstance(SenFillActivity.this).getFileWithPriority(data.getQuestionGuides().get(i).getAudioUrl(), null, 0);
                            }
                            if (data.getCurrStatus() == 1) {//已完成

                                // With flag still false this is the results path; senFillInfoData
                                // may still be null here, in which case showResult fetches it
                                // first.
                                if (!flag) {//查看结果
                                    showResult(senFillInfoData);
                                } else {//练习视图
                                    showPracticeFragment();
                                }
                            } else {//未做
                                showGuideFragment();
                            }
                        } else {
                            hideLoading();
                            showError((ViewGroup) findViewById(AppResources.IdRes.container));
                        }


                    }
                },
                SenFillDetailData.class);
    }


    public void showGuideFragment() {

        stb_spc.setTitle(titleStr);
        // Rebuilt on each call and always started at question 0.
        guideFragment = SenFillDetailFragment3.newInstance(data, 0);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, guideFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    public void showPracticeFragment() {
        stb_spc.setTitle(titleStr);
        // Rebuilt each time so it opens at the current selectIndex with the latest detail data.
        practiceFragment = SenFillDetailFragment3.newInstance(data, selectIndex);
        switchFragment(AppResources.IdRes.special_activity_fragmelayout, practiceFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
    }

    /**
     * 展示结果
     */
    public void showResult(SenFillInfoData senFillInfoData) {
        stb_spc.setTitle(getResources().getString(AppResources.StringRes.answer_result));

        // Stops playback in both detail fragments before the result view replaces them.
        if (guideFragment != null) {
            guideFragment.stopPlayback();
        }
        if (practiceFragment != null) {
            practiceFragment.stopPlayback();
        }

        // If the list fragment or the cached info is missing, the method fetches the info and
        // returns. requestInfoData then fills both and calls showResult again, which reaches the
        // switch below.
        if (infoFragment == null||this.senFillInfoData==null) {
            requestInfoData(containerID,groupID);
            return;
        }

        switchFragment(AppResources.IdRes.special_activity_fragmelayout, infoFragment, AppResources.AnimRes.right_in, AppResources.AnimRes.left_out);
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onQuestionSelected(int number) {
        selectIndex = number - 1;

        // The first pick sets flag before reloading the detail, so handleResult opens practice;
        // later picks reuse the cached data and switch directly.
        if (flag) {
            showPracticeFragment();
        } else {
            flag = true;
            //             flag 变成 true
            requestDetailData();
        }
        flag = true;
    }

    @Override
    public void onBackRequested() {
        // The detail fragment asks to go back; this shows the results, fetching them first if they
        // are not cached.
        showResult(senFillInfoData);
    }


    @Override
    public void onBackClick() {
        handleBack();
    }

    /**
     * The parameters share names with the fields and take precedence inside this method; the URL
     * comes from the result template with containerID substituted.
     */
    public void requestInfoData(final String containerID, String groupID) {
        ViewGroup container = (ViewGroup) findViewById(AppResources.IdRes.container);
        showLoading(container);
        String inforesultUrl = String.format(ApiConfig.findEnSenFillResultUrl, containerID);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupID", groupID);
        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                inforesultUrl,
                paramsMap,
                new TokenRefreshCallback<SenFillInfoData>() {

                    @Override
                    public void onSuccess(SenFillInfoData senFillInfoData) {
                        handleResult(senFillInfoData);
                    }

                    @Override
                    public void onError(String error) {

                        hideLoading();
                        showError((ViewGroup) findViewById(AppResources.IdRes.container));
                    }
                    public void handleResult(SenFillInfoData senFillInfoData){
                        hideLoading();
                        // On code 0 the info is cached and a new list fragment is built from it on
                        // every success, so the following showResult call finds both and switches.
                        if (senFillInfoData.getCode() == 0) {
                            SenFillActivity.this.senFillInfoData = senFillInfoData;
                            infoFragment = SenFillListFragment3.newInstance(SenFillActivity.this.senFillInfoData);
                            showResult(senFillInfoData);
                        } else {
                            showError((ViewGroup) findViewById(AppResources.IdRes.container));
                        }
                    }
                },
                SenFillInfoData.class);
    }


    public void handleBack() {
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment_container.getWindowToken(), 0);

        Fragment currentFragment = getCurrentFragment();
        // Any detail fragment of an unfinished set brings up the exit dialog, whatever flag is.
        // Otherwise a detail fragment after a pick returns to the results, and everything else
        // finishes.
        if (currentFragment instanceof SenFillDetailFragment3 && data != null && data.getCurrStatus() == 0) {
            showExitDialog(this);
        } else if (currentFragment instanceof SenFillDetailFragment3 && flag) {
            showResult(senFillInfoData);
        } else {
            finish();
        }
    }


}
