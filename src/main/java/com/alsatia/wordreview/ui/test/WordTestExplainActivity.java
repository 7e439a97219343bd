/*
 * Loads the user's current vocabulary-test info over HTTP, splits its question-info entries into a
 * top and a bottom explanation list, and makes the begin button lead to the next step for that
 * test. getInitialRequest installs the shared request headers, stores this activity in mActivity
 * and calls getUserInfo, whose response fills mMeasureInfosBean and both adapters. A tap on the
 * button then branches on the test's current status. Starting or resuming fetches the test words
 * and opens WordTestContextActivity, while status 1 fetches the report and opens
 * WordTestTalkActivity. Failures from all three requests are only logged, after the base
 * callback's own handling.
 */
package com.alsatia.wordreview.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.wordreview.model.WordTestMeasureWordsModel;
import com.alsatia.wordreview.model.WordTestTalkModel;
import com.alsatia.wordreview.model.WordTestUserInfoModel;
import com.alsatia.wordreview.ui.adapter.WordTestExplainBottomAdapter;
import com.alsatia.wordreview.ui.adapter.WordTestExplainTopAdapter;
import com.alsatia.wordreview.ui.base.BaseActivity;
import com.alsatia.wordreview.ui.dialog.SureCancelPromptDialog;
import com.alsatia.wordreview.ui.manager.TopLinearLayoutManager;
import com.alsatia.wordreview.ui.view.CenterTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alsatia.wordreview.ApiUrls;
import unnamed.AppResources;
import unnamed.HttpTaskFactory;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 测评说明
 */

public class WordTestExplainActivity extends BaseActivity implements View.OnClickListener, CenterTitleBar.OnTitleBarClickListener {
    /**
     * 上部说明适配器
     */
    private WordTestExplainTopAdapter mTopListAdapter;
    /**
     * 下部说明适配器
     */
    private WordTestExplainBottomAdapter mBottomAdapter;
    /**
     * 列表对象—上部说明
     */
    private RecyclerView mTopList;
    /**
     * 列表对象—下部说明
     */
    private RecyclerView mBottomList;

    /**
     * 测评说明的列表
     */
    private List<WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean> mQustInfoList;
    /**
     * 当前测评信息
     */
    private WordTestUserInfoModel.MeasureInfosBean mMeasureInfosBean;
    /**
     * 上部说明的内容
     */
    private WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean mTopMeasureQuestInfoBean;
    /**
     * 下部说明的内容
     */
    private WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean mBottomMeasureQuestInfoBean;
    /**
     * 开始测评的按钮
     */
    private LinearLayout mBeginButtom;
    /**
     * 中心标题栏
     */
    private CenterTitleBar mCenterTitleBar;
    /**
     * 调用promptDialog提示框的上下文activity
     */
    private Activity mActivity;
    /**
     * 按钮下文字
     */
    private TextView mBottomTextView;
    /**
     * 提示框实例，点击按钮时实例化
     */
    private SureCancelPromptDialog mPromptDialog;

    /**
     * 上部的布局管理器
     */
    private TopLinearLayoutManager mTopLayoutManager;
    /**
     * top的标题
     */
    private TextView mTopTitle;
    /**
     * bottom的标题
     */
    private TextView mBottomTitle;
    /**
     * 下部说明的布局管理器
     */
    private TopLinearLayoutManager mBottomLayoutManager;
    /**
     * 标题
     */
    private static final String TITLE_STR = "titleStr";

    /**
     * 跳转到测评内容页面
     *
     * @param activity
     * @param title    标题内容
     */
    public static void start(Activity activity, String title) {

        // Opens WordTestContextActivity with the title stored under TITLE_STR, so the receiving
        // screen has to read it back with that same key.
        Intent intent = new Intent(activity, WordTestContextActivity.class);
        intent.putExtra(TITLE_STR, title);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        // initUI looks up its views in this layout, so each id used there has to exist in it.
        return AppResources.layout.activity_word_test_explain;
    }

    @Override
    public void initUI() {
        mBeginButtom = (LinearLayout) findViewById(AppResources.id.fragment_word_trans_next_ll);
        mTopList = (RecyclerView) findViewById(AppResources.id.word_test_explain_top_list);
        mBottomList = (RecyclerView) findViewById(AppResources.id.word_test_explain_bottom_list);
        mTopTitle = (TextView) findViewById(AppResources.id.word_test_top_title);
        mBottomTitle = (TextView) findViewById(AppResources.id.word_test_bottom_title);
        mCenterTitleBar = (CenterTitleBar) findViewById(AppResources.id.titlebar);
        mBottomTextView = (TextView) findViewById(AppResources.id.bottom_word_test_activity);
        // The button and the title bar both report to this activity: onClick handles the begin
        // button and onBackClick handles the back arrow.
        mBeginButtom.setOnClickListener(this);
        mCenterTitleBar.setOnTitleBarClickListener(this);

        // Each list gets its own manager instance, because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        mTopLayoutManager = new TopLinearLayoutManager(this);
        mBottomLayoutManager = new TopLinearLayoutManager(this);

        mTopLayoutManager.setScrollEnabled(false);
        mBottomLayoutManager.setScrollEnabled(false);

        mTopList.setLayoutManager(mTopLayoutManager);
        mBottomList.setLayoutManager(mBottomLayoutManager);
        // The adapters start without data and are filled later through setData, once getUserInfo's
        // response arrives.
        mTopListAdapter = new WordTestExplainTopAdapter(this);
        mBottomAdapter = new WordTestExplainBottomAdapter(this);
        mTopList.setAdapter(mTopListAdapter);
        mBottomList.setAdapter(mBottomAdapter);

    }

    @Override
    public void getInitialRequest() {
        // This replaces the headers held by RequestHeaders, and every request below reads them
        // back with RequestHeaders.getHeaders(), so this has to run before getUserInfo.
        HashMap<String, String> map = new HashMap<>();
        map.put("appkey", "YOUR_APP_KEY");
        map.put("appversion", "10100000");
        map.put("accesstoken", "YOUR_ACCESS_TOKEN");
        map.put("apiVersion", "2");
        RequestHeaders.setHeaders(map);
        // mActivity is set before getUserInfo is called. By the time the response enables the
        // button, it is ready for getUserTestTalk and for the resume dialog's listeners.
        mActivity = this;
        getUserInfo();

    }


    /**
     * Left empty, so a network failure reported here changes nothing on this screen.
     */
    @Override
    public void netErrorCallback() {

    }

    /**
     * 开始测评按钮的点击处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // mMeasureInfosBean is filled only by a successful getUserInfo. A tap before that response
        // arrives is ignored.
        if (v.getId() == AppResources.id.fragment_word_trans_next_ll && mMeasureInfosBean != null) {
            // 按当前状态处理点击事件
            switch (mMeasureInfosBean.getCurrStatus()) {
                // Status 0 fetches the test words and starts the test directly.
                case 0:
                    getMeasureWords(this);
                    break;
                // Status 1 is the case for which getUserInfo labels the button 查看报告, and it opens
                // the report instead of the test.
                case 1:
                    getUserTestTalk();
                    break;
                // Status 2 asks first with a prompt. Any other status matches no case, so the tap
                // does nothing.
                case 2:
                    mPromptDialog = showPromptDialog(this, true, "上次测评未完成，是否继续？");
                    // Closing the dialog and confirming it both dismiss it and fetch the words, so
                    // only the cancel listener leaves the user on this screen.
                    mPromptDialog.setCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPromptDialog.dismiss();
                            // This is the field set in getInitialRequest, the activity itself;
                            // inside the anonymous listener, this would refer to the listener
                            // object.
                            getMeasureWords(mActivity);
                        }
                    });
                    mPromptDialog.setSureClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPromptDialog.dismiss();
                            getMeasureWords(mActivity);
                        }
                    });
                    mPromptDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPromptDialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK relabels the button; results for any other request
        // code are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mBottomTextView.setText("查看报告");
        }
    }

    /**
     * 实现自定义标题栏功能
     */
    @Override
    public void onBackClick() {
        // The title bar's back arrow behaves like the system back key.
        onBackPressed();
    }


    public void getUserInfo() {

        String url = String.format(ApiUrls.USER_MEASURE_INFO, 4);
        // All three requests pass false to getTaskByCacheFlag and send the shared headers. The
        // class passed last matches the callback's type parameter.
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(), url, null, new TokenRefreshCallback<WordTestUserInfoModel>() {
            @Override
            public void onSuccess(WordTestUserInfoModel model) {
                // currMeasureIdx selects one entry of measureInfos and must be a valid index, or
                // get throws. Assigning mMeasureInfosBean here is what lets onClick act on taps.
                mMeasureInfosBean = model.getMeasureInfos().get(model.getCurrMeasureIdx());
                mQustInfoList = model.getMeasureInfos().get(model.getCurrMeasureIdx()).getMeasureQuestInfo();
                // Each entry is sorted by its first tip: a non-empty tipsTitle sends it to the top
                // list and an empty one to the bottom list. For example, entries [A with a title,
                // B without] put A on top and B below. When several entries land on the same side,
                // the last one wins, since each overwrites the title and the adapter data. Every
                // entry needs at least one tip, or get(0) throws.
                for (int i = 0; i < mQustInfoList.size(); i++) {

                    if (!mQustInfoList.get(i).getTipsContents().get(0).getTipsTitle().equals("")) {
                        mTopMeasureQuestInfoBean = mQustInfoList.get(i);
                        mTopTitle.setText(mTopMeasureQuestInfoBean.getTipsName());
                        mTopListAdapter.setData(mTopMeasureQuestInfoBean.getTipsContents());
                    } else {
                        mBottomMeasureQuestInfoBean = mQustInfoList.get(i);
                        mBottomTitle.setText(mBottomMeasureQuestInfoBean.getTipsName());
                        mBottomAdapter.setData(mBottomMeasureQuestInfoBean.getTipsContents());
                    }
                }
                // Status 1 is the case that onClick routes to the report, so the label is switched
                // to match it.
                if (mMeasureInfosBean.getCurrStatus() == 1) {
                    mBottomTextView.setText("查看报告");
                }
            }

            @Override
            public void onError(String message) {
                // On failure mMeasureInfosBean stays null, so the button keeps ignoring taps.
                super.onError(message);
                Log.e("errorMsg", "errorMsg" + message);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                Log.e("errorMsg", "errorMsg" + message);
            }
        }, WordTestUserInfoModel.class);
    }

    /**
     * The parameter shadows the mActivity field, and both callers pass this same activity. It
     * reads mMeasureInfosBean, which onClick's null check guarantees is set.
     */
    public void getMeasureWords(final Activity mActivity) {

        // The test words are requested by the current measure's userMeasureID.
        String url = String.format(ApiUrls.MEASURE_WORDS, mMeasureInfosBean.getUserMeasureID());

        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(), url, null, new TokenRefreshCallback<WordTestMeasureWordsModel>() {
            @Override
            public void onSuccess(WordTestMeasureWordsModel model) {
                // Only a successful response moves on, handing the parsed words to
                // WordTestContextActivity together with a fixed title.
                WordTestContextActivity.start(mActivity, "词汇测评", model);
            }

            @Override
            public void onError(String message) {
                // On failure the error is only logged and the user stays on this screen.
                super.onError(message);
                Log.e("errorMsg", "errorMsg" + message);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                Log.e("errorMsg", "errorMsg" + message);
            }
        }, WordTestMeasureWordsModel.class);
    }


    /**
     * Works like getMeasureWords but fetches the report, and it is reached only after getUserInfo
     * has succeeded.
     */
    public void getUserTestTalk() {
        String url = String.format(ApiUrls.MEASURE_REPORT, mMeasureInfosBean.getUserMeasureID());
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(), url, null, new TokenRefreshCallback<WordTestTalkModel>() {
            @Override
            public void onSuccess(WordTestTalkModel model) {
                // WordTestExplainActivity.this.mActivity names the outer field explicitly from
                // inside the anonymous callback. WordTestTalkActivity.start launches the report
                // for a result and sets this activity's result to RESULT_OK.
                WordTestTalkActivity.start(WordTestExplainActivity.this.mActivity, "测评报告", model);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                Log.e("errorMsg", "errorMsg" + message);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                Log.e("errorMsg", "errorMsg" + message);
            }
        }, WordTestTalkModel.class);
    }
}
