/*
 * Shows a vocabulary-test report passed in by the caller: the user's vocabulary count as text, and
 * the measure results in a list whose manager has scrolling disabled. start is the only place that
 * puts the WordTestTalkModel into the Intent, and initUI reads it back under the same key, so the
 * screen relies on being opened that way. The button only shows a toast, and the title bar's back
 * arrow acts like the back key.
 */
package com.alsatia.wordreview.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.wordreview.model.WordTestTalkModel;
import com.alsatia.wordreview.ui.adapter.WordTestTalkAdapter;
import com.alsatia.wordreview.ui.base.BaseActivity;
import com.alsatia.wordreview.ui.manager.TopLinearLayoutManager;
import com.alsatia.wordreview.ui.view.CenterTitleBar;

import unnamed.AppResources;

/**
 * 词汇测评的报告页面
 */

public class WordTestTalkActivity extends BaseActivity implements View.OnClickListener, CenterTitleBar.OnTitleBarClickListener {
    /**
     * 词汇测评的报告详细内容适配器
     */
    private WordTestTalkAdapter mTestTalkAdapter;
    /**
     * 词汇测评的报告详细内容列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 词汇测评的报告详细内容布局管理
     */
    private TopLinearLayoutManager mTalkLayoutManager;
    /**
     * 测评报告实体的Intent键
     */
    private static final String TALK_MODEL = "WordTestTalkModel";


    /**
     * 开始背单词控件
     */
    private TextView mButton;
    /**
     * 单词的数量
     */
    private TextView mWordData;
    /**
     * 测评完成指定标题
     */
    private TextView mWordDataTitle;
    /**
     * 中心标题栏
     */
    private CenterTitleBar mCenterTitleBar;
    /**
     * “测评报告”的实体
     */
    public WordTestTalkModel mWordTestMeasureWords;

    /**
     * 显示该activity
     *
     * @param activity
     */
    public static void start(Activity activity, String title, WordTestTalkModel mWordTestTalkModel) {

        // The model goes in as a Parcelable extra under TALK_MODEL, matching getParcelableExtra in
        // initUI.
        Intent intent = new Intent(activity, WordTestTalkActivity.class);
        intent.putExtra(TALK_MODEL, mWordTestTalkModel);
        // The report is started for a result with request code 1. setResult then sets the calling
        // activity's own result to RESULT_OK with this same Intent, which is delivered to that
        // activity's caller when it finishes.
        activity.startActivityForResult(intent, 1);
        activity.setResult(RESULT_OK, intent);
    }

    @Override
    public int getContentViewId() {
        return AppResources.layout.activity_word_test_talk;
    }

    @Override
    public void initUI() {
        mWordDataTitle = (TextView) findViewById(AppResources.id.word_data_title_talk);
        // This uses the same id as mWordDataTitle, so both fields refer to one view and the count
        // set below appears in it.
        mWordData = (TextView) findViewById(AppResources.id.word_data_title_talk);
        mRecyclerView = (RecyclerView) findViewById(AppResources.id.word_test_talk_list);
        mCenterTitleBar = (CenterTitleBar) findViewById(AppResources.id.titlebar);
        mButton = (TextView) findViewById(AppResources.id.word_test_talk_button);
        mCenterTitleBar.setOnTitleBarClickListener(this);
        mButton.setOnClickListener(this);
        mTalkLayoutManager = new TopLinearLayoutManager(this);
        mTalkLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mTalkLayoutManager);
        // This is null if the activity was started without the TALK_MODEL extra, and the next line
        // then throws, so open the screen through start.
        mWordTestMeasureWords = getIntent().getParcelableExtra(TALK_MODEL);
        // String.valueOf turns the count into plain text; a bare int passed to setText would be
        // read as a string-resource id.
        mWordData.setText(String.valueOf(mWordTestMeasureWords.getUserVocabulary()));
        // The result list is handed to the adapter once, at creation, and nothing here updates it
        // afterwards.
        mTestTalkAdapter = new WordTestTalkAdapter(this, mWordTestMeasureWords.getMeasureResult());
        mRecyclerView.setAdapter(mTestTalkAdapter);

    }

    @Override
    public void getInitialRequest() {
    }

    @Override
    public void netErrorCallback() {

    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first, and after that only the report button is acted on.
        super.onClick(v);
        if (v.getId() == AppResources.id.word_test_talk_button) {
            Toast.makeText(this, "开始背诵单词", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 实现自定义标题栏功能
     */
    @Override
    public void onBackClick() {
        onBackPressed();
    }
}
