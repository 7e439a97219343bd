/*
 * Shows one mock-exam topic in two tab-switched fragments: a listening section or a reading
 * passage. One fragment holds the questions and the other the source text. The screen fetches the
 * topic over HTTP and lets the user submit or reset answers. mocksType 1 selects reading, with
 * text on the left tab, questions on the right and no audio bar; any other value selects
 * listening, with questions on the left, text on the right and the audio player shown. A
 * successful load stores the model, copies its status into the status field and calls the matching
 * bind method, which fills both fragments and switches the UI between the answering state and the
 * checked state (status 1). Submit and reset each call the server and then reload the same topic
 * so the UI shows the new status; resuleCommit and status together decide whether leaving asks for
 * confirmation.
 */
package com.alsatia.ielts.ui.mocks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alsatia.audioplayer.view.AudioPlayerViewStyleOne;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksListeningQuestions;
import com.alsatia.ielts.model.mocks.MocksReadingQuestions;
import com.alsatia.ielts.model.mocks.SaveQuestionsData;
import com.alsatia.ielts.model.mocks.SaveQuestionsItemData;
import com.alsatia.specialbreak.view.ToastUtils;

import java.util.List;

import unnamed.ActivityStyleHelper;
import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.LoadingDialogs;
import unnamed.LogUtil;
import unnamed.PageStatusController;
import unnamed.QuestionJsonUtils;
import unnamed.RequestHeaders;
import unnamed.SureCancelDialog;
import unnamed.StatusBarHelper;
import unnamed.TokenRefreshCallback;

/**
 * Handles its own clicks and the callbacks of both child fragments. fragmentLeft and fragmentRight
 * are cast to concrete fragment types according to mocksType, so the casts in the bind and collect
 * methods must stay in step with the branch in initViews.
 */
public class MocksListenDetailActivity extends BaseActivity implements View.OnClickListener, MockTopicDetailFragment.OnMockDetailListener, MockTopicOriginalFragment.OnOriginalModeListener {

    private TextView checkAnswerTv;
    private LinearLayout detailBottomLly;
    private RelativeLayout bottomRlListen;
    private LinearLayout detailContainerLl;
    private RelativeLayout emptyRl;
    private TextView activityMocksReadDetailBottom;
    private ImageView back;
    private TextView titleTv;
    private TextView titleRightBtn;
    private TextView tabTvLeft;
    private TextView tabTvRight;
    private View tabLineLeft;
    private View tabLineRight;
    private AudioPlayerViewStyleOne audioPlayerView;
    private PageStatusController emptyStateView;
    private Fragment fragmentLeft;
    private Fragment fragmentRight;
    private Dialog loadingDialog;
    private SureCancelDialog retryDialog;
    /**
     * 1 selects reading mode; 0 (the default when the extra is missing) or any other value selects
     * listening mode.
     */
    private int mocksType;
    /**
     * Question-type filter sent as the questionType query value and copied into the submit and
     * reset payloads; the list screen passes an empty string when browsing by paper.
     */
    private String type;
    /**
     * Topic id placed in the load URL path; defaults to 0 when the extra is missing.
     */
    private int id;
    private String title;
    private MocksListeningQuestions listeningQuestions;
    private MocksReadingQuestions readingQuestions;
    private SureCancelDialog exiteDialog;
    /**
     * True after a successful submit, false at creation and after a successful reset; while true,
     * handleExit finishes without asking even if answers were collected.
     */
    private boolean resuleCommit;
    /**
     * Copied from the loaded section or passage on each successful load; 1 means results were
     * checked, which makes handleExit finish at once. Stays 0 until a load succeeds.
     */
    private int status;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void start(Context context, int mocksType, String type, int id, String title) {
        Intent intent = new Intent(context, MocksListenDetailActivity.class);
        intent.putExtra("mocktype",mocksType);
        intent.putExtra("subquestiontype",type);
        intent.putExtra("topicId",id);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields and emptyStateView are set before super.onCreate because initViews reads
        // mocksType, title and emptyStateView, so they must exist by the time it runs.
        mocksType = getIntent().getIntExtra("mocktype",0);
        type = getIntent().getStringExtra("subquestiontype");
        id = getIntent().getIntExtra("topicId",0);
        title = getIntent().getStringExtra("title");
        emptyStateView = new PageStatusController();
        super.onCreate(savedInstanceState);
        resuleCommit = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mocks_listen_detail;
    }

    @Override
    public void initViews() {
        ActivityStyleHelper.setStatusBarStyle(this);
        ActivityStyleHelper.setStatusBarColor(this,R.color.transparence);
        StatusBarHelper.setLightStatusBar(true,this);
        //actionbar逻辑初始化
        back = (ImageView) findViewById(R.id.back);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleRightBtn = (TextView) findViewById(R.id.title_right_btn);
        tabTvLeft = (TextView) findViewById(R.id.tab_tv_left);
        // The left tab starts selected, matching fragmentLeft being the only fragment committed at
        // startup.
        tabTvLeft.setSelected(true);
        tabTvRight = (TextView) findViewById(R.id.tab_tv_right);
        tabLineLeft = findViewById(R.id.tab_tv_left_line);
        tabLineRight = findViewById(R.id.tab_tv_right_line);
        checkAnswerTv = (TextView) findViewById(R.id.check_answer_tv);
        detailBottomLly = (LinearLayout) findViewById(R.id.activity_mocks_detail_bottom_rl);
        bottomRlListen = (RelativeLayout) findViewById(R.id.activity_mocks_listen_detail_bottom_rl);
        activityMocksReadDetailBottom = (TextView) findViewById(R.id.activity_mocks_read_detail_bottom);
        //判空逻辑
        detailContainerLl = (LinearLayout) findViewById(R.id.detail_container_ll);
        emptyRl = (RelativeLayout) findViewById(R.id.empty_rl);
        back.setOnClickListener(this);
        titleRightBtn.setOnClickListener(this);
        tabTvLeft.setOnClickListener(this);
        tabTvRight.setOnClickListener(this);
        checkAnswerTv.setOnClickListener(this);
        activityMocksReadDetailBottom.setOnClickListener(this);
        audioPlayerView = (AudioPlayerViewStyleOne) findViewById(R.id.audio_payer_view);
        titleTv.setText(title);
        // Reading mode puts the original-text fragment on the left and the question fragment on
        // the right; the load callback later casts the fragments assuming this same layout.
        if (mocksType == 1){
            //阅读 左边是原文，右边是题目
            tabTvLeft.setText("原文");
            tabTvRight.setText("题目");
            fragmentLeft = MockTopicOriginalFragment.newInstance(mocksType);
            fragmentRight = new MockTopicDetailFragment();
            bottomRlListen.setVisibility(View.GONE);
            activityMocksReadDetailBottom.setVisibility(View.VISIBLE);
            //加载数据
            loadReadingQuestions();
        }else {
            //听力 左边是题目，右边是原文
            tabTvLeft.setText("题目");
            tabTvRight.setText("原文");
            fragmentLeft = new MockTopicDetailFragment();
            fragmentRight = MockTopicOriginalFragment.newInstance(mocksType);
            bottomRlListen.setVisibility(View.VISIBLE);
            activityMocksReadDetailBottom.setVisibility(View.GONE);
            // 加载数据
            loadListeningQuestions();
        }
        // Removes any fragment still attached to the container, such as one the FragmentManager
        // recreated, so only the newly built pair is used. executePendingTransactions applies each
        // removal before findFragmentById runs again; without it the loop would keep finding the
        // same fragment.
        FragmentManager restoredManager = getSupportFragmentManager();
        Fragment restoredFragment;
        while ((restoredFragment = restoredManager.findFragmentById(R.id.activity_mocks_listen_detail_fragment)) != null) {
            restoredManager.beginTransaction().remove(restoredFragment).commit();
            restoredManager.executePendingTransactions();
        }
        // Only the left fragment is committed here; showFragment adds the right one on the first
        // switch, because it adds any fragment whose isAdded is false.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_mocks_listen_detail_fragment,fragmentLeft).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.activity_mocks_listen_detail_fragment,fragmentRight);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // The back icon goes through the same exit check as the back key.
            case R.id.back:
                handleExit();
                break;
            case R.id.title_right_btn:
                showResetDialog();
                break;
            // Both buttons submit: check_answer_tv is the visible one in listening mode, the read
            // bottom text in reading mode.
            case R.id.check_answer_tv:
            case R.id.activity_mocks_read_detail_bottom:
                submitAnswers();
                break;
            // Switching happens only when the target is not already visible, so tapping the
            // current tab does nothing. The outgoing fragment is hidden and the incoming one shown
            // in two separate transactions with the same animation pair.
            case R.id.tab_tv_left:
                if (!fragmentLeft.isVisible()) {
                    hideFragment(fragmentRight, R.anim.right_in, R.anim.right_out);
                    showFragment(fragmentLeft, R.anim.right_in, R.anim.right_out);
                    tabTvLeft.setSelected(true);
                    tabTvRight.setSelected(false);
                    tabLineLeft.setVisibility(View.VISIBLE);
                    tabLineRight.setVisibility(View.GONE);
                }
                break;
            // The right tab uses the left_in/left_out pair and the left tab right_in/right_out, so
            // the slide direction follows the tab position.
            case R.id.tab_tv_right:
                if (!fragmentRight.isVisible()) {
                    hideFragment(fragmentLeft, R.anim.left_in, R.anim.left_out);
                    showFragment(fragmentRight, R.anim.left_in, R.anim.left_out);
                    tabTvLeft.setSelected(false);
                    tabTvRight.setSelected(true);
                    tabLineLeft.setVisibility(View.GONE);
                    tabLineRight.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 加载听力题目数据
     */
    public void loadListeningQuestions() {
        //显示下载中
        emptyStateView.showLoading(emptyRl);
        // id fills the path segment and type the questionType value; an empty type gives an empty
        // query value.
        String url = String.format("https://api.exam-service.example/mokao/listening/%s/questions?questionType=%s", id, type);
        // MocksListeningQuestions.class is passed as the response type, and it is the class
        // onSuccess casts bean to.
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object bean) {
                MocksListeningQuestions data = (MocksListeningQuestions) bean;
                // A response without a section counts as empty: the placeholder appears and
                // listeningQuestions keeps whatever value it had before.
                if (data.getSection() != null) {
                    //一切正常
                    detailContainerLl.setVisibility(View.VISIBLE);
                    emptyStateView.hideLoading();
                    listeningQuestions = data;
                    // Refreshed on every successful load, so the reload after submit or reset also
                    // updates how handleExit behaves.
                    status = listeningQuestions.getSection().getStatus();
                    bindListeningData();
                } else {
                    //解析数据失败，显示 “暂无内容”
                    emptyStateView.showNullDataWithText(emptyRl,"暂无内容");
                }
            }

            @Override
            public void onError(String message) {
                //数据请求失败 详情和列表为空 显示错误状态视图
                detailContainerLl.setVisibility(View.GONE);
                emptyStateView.showError(emptyRl, new PageStatusController.RetryCallback() {
                    @Override
                    public void onRetry() {
                        //点击重试
                        loadListeningQuestions();
                    }
                });
            }
        }, MocksListeningQuestions.class);
    }

    public void loadReadingQuestions(){
        //显示下载中
        emptyStateView.showLoading(emptyRl);
        String url = String.format("https://api.exam-service.example/mokao/reading/%s/questions?questionType=%s", id, type);
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object bean) {
                MocksReadingQuestions data = (MocksReadingQuestions) bean;
                // A passage-less response shows the empty placeholder and leaves readingQuestions
                // unchanged.
                if (data.getPassage() != null) {
                    //一切正常
                    detailContainerLl.setVisibility(View.VISIBLE);
                    emptyStateView.hideLoading();
                    readingQuestions = data;
                    // Same role as in the listening load: keeps the exit check in step with the
                    // latest server state.
                    status = readingQuestions.getPassage().getStatus();
                    bindReadingData();
                } else {
                    //解析数据失败，显示 “暂无内容”
                    emptyStateView.showNullDataWithText(emptyRl,"暂无内容");
                }
            }

            @Override
            public void onError(String message) {
                //数据请求失败 详情和列表为空 显示错误状态视图
                detailContainerLl.setVisibility(View.GONE);
                emptyStateView.showError(emptyRl, new PageStatusController.RetryCallback() {
                    @Override
                    public void onRetry() {
                        //点击重试
                        loadReadingQuestions();
                    }
                });
            }
        }, MocksReadingQuestions.class);
    }

    /**
     * 将listeningQuestions的数据设置到左右两个fragment上
     */
    public void bindListeningData() {
        ((MockTopicDetailFragment)fragmentLeft).setTopicData(listeningQuestions.getSection());
        ((MockTopicOriginalFragment)fragmentRight).setOrgTexts(listeningQuestions.getSection().getOrgText());
        // 音频地址设置
        audioPlayerView.setDiskPlayingUrl(listeningQuestions.getSection().getAudioUrl());
        //完成状态
        int checkTime = listeningQuestions.getSection().getStatus();
        // Status 1 is the checked state: reset button shown, submit hidden, answers and
        // translation revealed, and the player is started with false and paused straight away. Any
        // other status shows the submit button, hides answers and translation, and starts the
        // player with true without pausing.
        if (checkTime == 1) {
            //已经查看过结果
            titleRightBtn.setVisibility(View.VISIBLE);
            checkAnswerTv.setVisibility(View.GONE);
            ((MockTopicDetailFragment)fragmentLeft).setAnswerChecked(true);
            ((MockTopicOriginalFragment)fragmentRight).setShowTranslation(true);
            audioPlayerView.startPlayback(false);
            audioPlayerView.pausePlayback();
        }else {
            //未查看过结果
            titleRightBtn.setVisibility(View.GONE);
            checkAnswerTv.setVisibility(View.VISIBLE);
            ((MockTopicDetailFragment)fragmentLeft).setAnswerChecked(false);
            ((MockTopicOriginalFragment)fragmentRight).setShowTranslation(false);
            audioPlayerView.startPlayback(true);
        }
    }

    /**
     * 设置readingQuestions的数据
     */
    public void bindReadingData(){
        ((MockTopicOriginalFragment)fragmentLeft).setOrgTexts(readingQuestions.getPassage().getOrgText());
        ((MockTopicDetailFragment)fragmentRight).setTopicData(readingQuestions.getPassage());
        //完成状态
        int checkTime = readingQuestions.getPassage().getStatus();
        // Same state split as listening, but the bottom submit text is toggled instead and there
        // is no audio.
        if (checkTime == 1) {
            //已经查看过结果
            titleRightBtn.setVisibility(View.VISIBLE);
            activityMocksReadDetailBottom.setVisibility(View.GONE);
            ((MockTopicOriginalFragment)fragmentLeft).setShowTranslation(true);
            ((MockTopicDetailFragment)fragmentRight).setAnswerChecked(true);
        }else {
            //未查看过结果
            titleRightBtn.setVisibility(View.GONE);
            activityMocksReadDetailBottom.setVisibility(View.VISIBLE);
            ((MockTopicOriginalFragment)fragmentLeft).setShowTranslation(false);
            ((MockTopicDetailFragment)fragmentRight).setAnswerChecked(false);
        }
    }
    /**
     * 从子fragment中收集用户答案
     */
    public List<SaveQuestionsItemData> collectUserAnswers() {
        // Answers always come from whichever fragment is the MockTopicDetailFragment: the right
        // one in reading mode, the left one in listening mode. The list is exactly what that
        // fragment returns.
        List<SaveQuestionsItemData> savedQuestions = null;
        if (mocksType == 1) {
            //阅读,从右边的fragment收集
            savedQuestions = ((MockTopicDetailFragment)fragmentRight).collectUserAnswers();
        }else {
            savedQuestions = ((MockTopicDetailFragment)fragmentLeft).collectUserAnswers();
        }
        return savedQuestions;
    }

    /**
     * 提交用户答案
     */
    public void submitAnswers() {
        if (mocksType == 1 ? readingQuestions == null : listeningQuestions == null) {
            return;
        }
        // Stored in a field so that both callbacks can dismiss it.
        loadingDialog = LoadingDialogs.showLoadingDialog(this,false);
        int questionId = 0;
        // This local names the URL path segment (Listening or Reading) and shadows the field; the
        // field, read as this.type, goes into the payload as the question type.
        String type = "Listening";
        if (mocksType == 1) {
            // Submit returns early before the questions have loaded, because
            // readingQuestions and listeningQuestions stay null until a successful load.
            questionId = readingQuestions.getPassage().getId();
            type = "Reading";
        }else {
            questionId = listeningQuestions.getSection().getId();
        }
        SaveQuestionsData data = new SaveQuestionsData();
        data.setBigQuestionID(questionId);
        data.setQuestionType(this.type);
        // Gson serializes the whole SaveQuestionsData, including the collected answers, into the
        // POST body.
        data.setUserAnswers(collectUserAnswers());
        String dataJson = new Gson().toJson(data);
        LogUtil.info("TAG"," dataJson = "+dataJson);
        String url = String.format("https://api.exam-service.example/mokao/%s/questions",type);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), url, dataJson, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object bean) {
                LoadingDialogs.dismissLoadingDialog(loadingDialog);
                // 提交成功，重新加载题目
                resuleCommit = true;
                // Shown straight away instead of waiting for the reload's bind step to show it.
                titleRightBtn.setVisibility(View.VISIBLE);
                if (mocksType == 1) {
                    loadReadingQuestions();
                }else {
                    loadListeningQuestions();
                }
            }

            @Override
            public void onError(String message) {
                LoadingDialogs.dismissLoadingDialog(loadingDialog);
                ToastUtils.showTipToast(MocksListenDetailActivity.this," 答案提交失败，请重试");
            }
        }, MocksReadingQuestions.class);
    }

    /**
     * 重置用户答案
     */
    public void resetAnswers() {
        loadingDialog = LoadingDialogs.showLoadingDialog(this,false);
        int questionId = 0;
        String type = "Listening";
        if (mocksType == 1) {
            questionId = readingQuestions.getPassage().getId();
            type = "Reading";
        }else {
            questionId = listeningQuestions.getSection().getId();
        }
        // Same URL as submit but sent with PUT; the body comes from QuestionJsonUtils, built from
        // the topic id and the question-type field rather than from user answers.
        String url = String.format("https://api.exam-service.example/mokao/%s/questions",type);
        String dataJson = QuestionJsonUtils.buildQuestionsJson(questionId,this.type);
        HttpTaskFactory.getTask().putJsonWithHeaders(RequestHeaders.getHeaders(), url, dataJson, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object bean) {
                LoadingDialogs.dismissLoadingDialog(loadingDialog);
                // 作答记录已清空，之后的作答尚未提交
                resuleCommit = false;
                // 重置成功，重新加载题目
                if (mocksType == 1) {
                    loadReadingQuestions();
                }else {
                    loadListeningQuestions();
                }
            }

            @Override
            public void onError(String message) {
                LoadingDialogs.dismissLoadingDialog(loadingDialog);
                // The server's message is shown as given, whereas a failed submit shows a fixed
                // text.
                ToastUtils.showTipToast(MocksListenDetailActivity.this,message);
            }
        }, BaseParcelableModel.class);
    }

    public void showResetDialog() {
        // Created once and reused; its texts and listeners are set again after show() on every
        // call.
        if (retryDialog == null) {
            retryDialog = new SureCancelDialog(this);
        }
        retryDialog.show();
        retryDialog.setTitle("重新作答");
        retryDialog.setDescription("作答记录将被清空");
        retryDialog.setSureText("确定");
        retryDialog.setCancelText("取消");
        retryDialog.applyButtonStyle(1);
        retryDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                retryDialog.dismiss();
            }
        });
        retryDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset request only starts here; its result arrives later through
                // resetAnswers' callbacks, after the dialog has closed.
                resetAnswers();
                retryDialog.dismiss();
            }
        });
    }

    /**
     * Adds the fragment to the shared container the first time and then shows it.
     * commitAllowingStateLoss lets the switch go through after state has been saved, at the cost
     * of that change being lost if the activity is recreated.
     */
    public void showFragment(Fragment fragment, int animInId, int animOutId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(animInId, animOutId);
        if (!fragment.isAdded()) {
            transaction.add(R.id.activity_mocks_listen_detail_fragment, fragment).show(fragment);
        }
        else {
            transaction.hide(fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides without removing, so the fragment keeps its views and entered answers while the other
     * tab is shown.
     */
    public void hideFragment(Fragment fragment, int animInId, int animOutId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(animInId, animOutId);
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setOverlayVisibility(int visibility) {
        // Showing is immediate; hiding plays out_from_bottom_anim with a decelerate interpolator
        // on the bottom bar as it goes.
        if(visibility == View.VISIBLE) {
            detailBottomLly.setVisibility(View.VISIBLE);
        }
        else {
            Animation animationBottom = AnimationUtils.loadAnimation(this,
                    R.anim.out_from_bottom_anim);
            animationBottom.setInterpolator(new DecelerateInterpolator());
            detailBottomLly.setAnimation(animationBottom);
            detailBottomLly.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    protected void onStop() {
        //停止播放音频
        audioPlayerView.pausePlayback();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same exit check as the back icon instead of finishing directly.
        handleExit();
    }

    @Override
    protected void onDestroy() {
        audioPlayerView.stopPlayback();
        super.onDestroy();
    }
    public void handleExit() {
        //停止播放音频
        audioPlayerView.pausePlayback();
        // A checked topic (status 1) has nothing unsubmitted, so the screen closes at once.
        if (status == 1) {
            finish();
            return;
        }
        List<SaveQuestionsItemData> answers = collectUserAnswers();
        // Asks only when at least one answer was collected and no submit has succeeded since
        // creation or the last reset. For example, two filled answers not yet submitted show the
        // dialog, while an empty list or a successful submit finishes directly.
        if (answers.size() > 0 && !resuleCommit) {
                //提示是否确认退出
                if (exiteDialog == null) {
                    exiteDialog = new SureCancelDialog(this);
                }
                exiteDialog.show();
                exiteDialog.setTitle("作答未完成");
                exiteDialog.setDescription("是否确定退出");
                exiteDialog.setSureText("确定");
                exiteDialog.setCancelText("取消");
                exiteDialog.applyButtonStyle(1);
                exiteDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exiteDialog.dismiss();
                    }
                });
                exiteDialog.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before finish so it does not outlive the
                        // activity window.
                        exiteDialog.dismiss();
                        finish();
                    }
                });
        }else {
            finish();
        }
    }
}
