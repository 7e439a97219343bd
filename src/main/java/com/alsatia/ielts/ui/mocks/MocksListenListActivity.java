/*
 * Lists the sections (listening) or passages (reading) of a mock exam, filtered by one question
 * type or by one paper, and opens the detail screen for the tapped item. mocksType 1 selects
 * reading and any other value listening. questionType 1 browses by question type using
 * questionData; otherwise it browses by paper using paperData. The list is fetched in onResume, so
 * it reloads each time the screen comes back to the front, for example after the detail screen
 * closes. Each successful fetch binds the headers to an adapter that is kept and reused.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksPaperDataItem;
import com.alsatia.ielts.model.mocks.MocksPassageDataItem;
import com.alsatia.ielts.model.mocks.MocksPassagesHeaders;
import com.alsatia.ielts.model.mocks.MocksQuestionTypeDataItem;
import com.alsatia.ielts.model.mocks.MocksSectionsDataItem;
import com.alsatia.ielts.model.mocks.MocksSectionsHeaders;
import com.alsatia.ielts.ui.view.StepTitleBar;

import unnamed.ActivityStyleHelper;
import unnamed.HttpTaskFactory;
import unnamed.PageStatusController;
import unnamed.PassageTopicAdapter;
import unnamed.SectionTopicAdapter;
import unnamed.StatusBarHelper;
import unnamed.TokenRefreshCallback;

public class MocksListenListActivity extends BaseActivity implements StepTitleBar.StepClickListener, PassageTopicAdapter.OnPassageClickListener, SectionTopicAdapter.OnSectionTopicClickListener {

    private StepTitleBar titlebar;
    private RecyclerView fragmentRecyclerview;
    private RelativeLayout emptyRl;
    private PageStatusController emptyStateView;
    private MocksSectionsHeaders sectionsHeaders;
    private MocksPassagesHeaders passagesHeaders;
    private SectionTopicAdapter sectionAdapter;
    private PassageTopicAdapter passageAdapter;
    /**
     * Only one of these two is read, chosen by questionType.
     */
    private MocksQuestionTypeDataItem questionData;
    private MocksPaperDataItem paperData;
    /**
     * 1 means browse by question type; any other value means browse by paper.
     */
    private int questionType;
    /**
     * 听力/阅读
     */
    private int mocksType;

    private String barTitle;

    /**
     * questionData and item are passed as Parcelable extras and read back with getParcelableExtra.
     */
    public static void start(Context context, int mockType, int questionType, MocksQuestionTypeDataItem questionData,MocksPaperDataItem item) {
        Intent intent = new Intent(context, MocksListenListActivity.class);
        intent.putExtra("mocktype",mockType);
        intent.putExtra("questiontype",questionType);
        intent.putExtra("questionData",questionData);
        intent.putExtra("paperData",item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because initViews uses questionData or paperData for the
        // title and emptyStateView for loading states.
        mocksType = getIntent().getIntExtra("mocktype",0);
        questionType = getIntent().getIntExtra("questiontype",0);
        questionData = getIntent().getParcelableExtra("questionData");
        paperData = getIntent().getParcelableExtra("paperData");
        emptyStateView = new PageStatusController();
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mocks_listen_list;
    }

    @Override
    public void initViews() {
        ActivityStyleHelper.setStatusBarStyle(this);
        ActivityStyleHelper.setStatusBarColor(this, R.color.transparence);
        StatusBarHelper.setLightStatusBar(true, this);
        titlebar = (StepTitleBar) findViewById(R.id.titlebar);
        titlebar.setOnTitleBarClickListener(this);
        fragmentRecyclerview = (RecyclerView) findViewById(R.id.fragment_recyclerview);
        fragmentRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        emptyRl = (RelativeLayout) findViewById(R.id.empty_rl);
        // The title comes from the same object the list is filtered by: the question-type name or
        // the paper name.
        if (questionType == 1) {

            titlebar.setTitle(questionData.getQuestionTypeName());
        }else {
            titlebar.setTitle(paperData.getPaperName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The endpoint is chosen by mocksType and the filter by questionType. The key fills one
        // path segment and the value the next, so reading by paper 42 requests
        // reading/paper/42/passages.
        if (mocksType == 1){
            if (questionType == 1) {
                loadPassages("questionType",questionData.getQuestionType());
            }else {
                loadPassages("paper",String.valueOf(paperData.getPaperID()));
            }
        }else {
            if (questionType == 1) {
                loadSections("questionType",questionData.getQuestionType());
            }else {
                loadSections("paper",String.valueOf(paperData.getPaperID()));
            }
        }
    }

    public void bindSectionAdapter() {
        // Created once and reused across reloads; the listener and topics are set again and the
        // adapter reattached on every successful load.
        if (sectionAdapter == null) {
            sectionAdapter = new SectionTopicAdapter(this);
        }
        sectionAdapter.setOnItemClickListener(this);
        sectionAdapter.setTopics(sectionsHeaders.getHeaders());
        fragmentRecyclerview.setAdapter(sectionAdapter);
    }

    public void bindPassageAdapter() {
        if (passageAdapter == null) {
            passageAdapter = new PassageTopicAdapter(this);
        }
        passageAdapter.setOnItemClickListener(this);
        passageAdapter.setTopics(passagesHeaders.getHeaders());
        fragmentRecyclerview.setAdapter(passageAdapter);
    }

    /**
     * 加载听力列表
     *
     * @param key
     * @param value
     */
    public void loadSections(final String key, final String value) {
        //显示下载中
        emptyStateView.showLoading(emptyRl);
        // key and value become consecutive path segments, for example questionType followed by the
        // type code.
        String url = String.format("https://api.exam-service.example/mokao/listening/%s/%s/sections", key, value);
        HttpTaskFactory.getTask().getWithParams(url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object bean) {
                MocksSectionsHeaders data = (MocksSectionsHeaders) bean;
                // A null result shows the empty-content placeholder; the previous headers and
                // adapter stay as they were.
                if (data != null) {
                    //一切正常
                    emptyStateView.hideLoading();
                    sectionsHeaders = data;
                    bindSectionAdapter();
                } else {
                    //解析数据失败，显示 “暂无内容”
                    emptyStateView.showNullDataWithText(emptyRl,"暂无内容");
                }
            }

            @Override
            public void onError(String message) {
                // Retry reuses the key and value captured as final parameters, so it repeats the
                // same request.
                emptyStateView.showError(emptyRl, new PageStatusController.RetryCallback() {
                    @Override
                    public void onRetry() {
                        //点击重试
                        loadSections(key,value);
                    }
                });
            }
        }, MocksSectionsHeaders.class);
    }

    /**
     * 加载阅读列表
     */
    public void loadPassages(final String key, final String value) {
        //显示下载中
        emptyStateView.showLoading(emptyRl);
        String url = String.format("https://api.exam-service.example/mokao/reading/%s/%s/passages", key, value);
        HttpTaskFactory.getTask().getWithParams(url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object bean) {
                MocksPassagesHeaders data = (MocksPassagesHeaders) bean;
                // Same handling as the section list: null shows the placeholder, anything else
                // replaces the stored headers and rebinds.
                if (data != null) {
                    //一切正常
                    emptyStateView.hideLoading();
                    passagesHeaders = data;
                    bindPassageAdapter();
                } else {
                    //解析数据失败，显示 “暂无内容”
                    emptyStateView.showNullDataWithText(emptyRl,"暂无内容");
                }
            }

            @Override
            public void onError(String message) {
                emptyStateView.showError(emptyRl, new PageStatusController.RetryCallback() {
                    @Override
                    public void onRetry() {
                        //点击重试
                        loadPassages(key, value);
                    }
                });
            }
        }, MocksPassagesHeaders.class);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onItemClick(int position, MocksSectionsDataItem item) {
        // Only browsing by question type has a type to pass; browsing by paper sends an empty
        // string, which the detail screen puts into its questionType query value and payloads.
        String type = "";
        if (questionType == 1) {
            type = questionData.getQuestionType();
        }
        // The section id and name become the detail screen's topic id and title.
        MocksListenDetailActivity.start(this,mocksType,type,item.getSectionID(),item.getSectionName());
    }

    @Override
    public void onItemClick(int position, MocksPassageDataItem item) {
        String type = "";
        if (questionType == 1) {
            type = questionData.getQuestionType();
        }
        // For passages, the passage id and name take the same roles.
        MocksListenDetailActivity.start(this,mocksType,type,item.getPassageID(),item.getPassageName());
    }
}
