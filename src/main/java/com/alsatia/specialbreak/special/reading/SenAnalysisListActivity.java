/*
 * Lists the long-sentence analysis question groups and opens the chosen group in
 * SenAnalysisActivity. loadData fetches one screening category for a fixed question type, selects
 * its first option, and through that calls loadQuestionList. loadQuestionList fetches the groups
 * for that option's index and hands them to the adapter. The groups list is emptied and refilled
 * in place each time. Once a question type is known, every resume fetches the list again, so group
 * statuses update after returning from a group.
 */
package com.alsatia.specialbreak.special.reading;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.QuestionListModel;
import com.alsatia.specialbreak.special.BaseSpecialListActivity;
import com.alsatia.specialbreak.special.listening.GroupAdapter;
import com.alsatia.specialbreak.view.screening.ScreeningData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.TokenRefreshCallback;

/**
 * 长句分析题目列表页面
 */

@Route(path = "/read/senList")
public class SenAnalysisListActivity extends BaseSpecialListActivity {

    /**
     * Sent only with the category request; the list request uses the type the loaded category
     * returns.
     */
    private final String SEN_QUESTION_TYPE = "R_SenAnalysis";

    private String title;

    private GroupAdapter adapter;

    private String questionType;
    /**
     * Index of the selected screening option, sent as questionGroupIdx.
     */
    private int questionGroupIdx;

    private List<QuestionListModel.Groups> groups = new ArrayList<>();

    /**
     * Passed to SenAnalysisActivity when a group is clicked; the requests here read
     * ApiConfig.password directly.
     */
    private String containerId = ApiConfig.password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the title is already set if getTitleText is called while
        // the base class is being created.
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return title;
    }


    @Override
    public void onSubItemSelected(String categoryName, String optionName) {
        switchTitleBar.setTitle(optionName);
    }

    @Override
    public String getSwitchName() {
        return "训练切换";
    }

    @Override
    public void setSelectedFilter(String questionType) {
        this.questionType = questionType;
    }

    @Override
    public void onItemSelected(String categoryName, ScreeningData.ScreeningOption option) {
        this.questionGroupIdx = option.getIndex();
        loadQuestionList();
    }

    @Override
    public void loadData() {
        // The loading page shows only while no category has been loaded.
        if (screeningItems.size() <= 0) {
            loader.showLoading(container, AppResources.ColorRes.ffffff);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("questionType", SEN_QUESTION_TYPE);
        // testType is the text of ApiConfig.retryCount, the same value loadQuestionList sends.
        params.put("testType", String.valueOf(ApiConfig.retryCount));
        params.put("containerID", ApiConfig.password);
        HttpTaskFactory.getTask().request(ApiConfig.findQuestionGroupsByQuestionTypeUrl, params, new TokenRefreshCallback<ScreeningData.ScreeningCategory>() {
            @Override
            public void onSuccess(ScreeningData.ScreeningCategory result) {
                onCategoryLoaded(result);
            }

            public void onCategoryLoaded(ScreeningData.ScreeningCategory result) {
                screeningItems.add(result);

                // When options exist, the first option of the loaded category is marked selected.
                // Then the type is stored, the title bar is set to the option's name, and the list
                // for that option's index is loaded, in that order.
                if (screeningItems.size() > 0 && screeningItems.get(0).getOptions().size() > 0) {
                    ScreeningData.ScreeningOption option = result.getOptions().get(0);
                    option.selected = true;
                    SenAnalysisListActivity.this.setSelectedFilter(result.getType());
                    SenAnalysisListActivity.this.onSubItemSelected(result.getName(), option.name);
                    SenAnalysisListActivity.this.onItemSelected(result.getName(), option);
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                LogUtil.error(s);
                loader.hideLoading();
                // The error page's retry repeats the whole category load.
                loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                });
            }
        }, ScreeningData.ScreeningCategory.class);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new GroupAdapter();
        adapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(View view, int position, QuestionListModel.Groups group) {
                // The group's status becomes the activity's state extra, and its name becomes the
                // title.
                SenAnalysisActivity.start(SenAnalysisListActivity.this, containerId, group.getGroupID(), group.getCurrStatus(), group.getGroupName());
            }
        });
        adapter.setGroups(groups);
        return adapter;
    }

    public void loadQuestionList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("questionType", questionType);
        params.put("containerID", ApiConfig.password);
        // Numbers go as text because the params map holds only strings.
        params.put("questionGroupIdx", questionGroupIdx + "");
        params.put("testType", ApiConfig.retryCount + "");
        HttpTaskFactory.getTask().request(ApiConfig.findQuestionGroupUrl, params,
                new TokenRefreshCallback<QuestionListModel>() {
                    @Override
                    public void onSuccess(QuestionListModel result) {
                        onQuestionListLoaded(result);
                    }

                    public void onQuestionListLoaded(QuestionListModel result) {
                        // This also ends the loading page loadData started, because loadData's
                        // success path does not hide it.
                        loader.hideLoading();
                        // The list is refilled in place, and setGroups is called again so the
                        // adapter picks up the new contents.
                        groups.clear();
                        groups.addAll(result.getGroups());
                        adapter.setGroups(groups);
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        LogUtil.error(s);
                        loader.hideLoading();
                        loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                            @Override
                            public void onRetry() {
                                // Unlike the retry in loadData, this one shows the loading page
                                // itself, because loadQuestionList never shows it.
                                loader.showLoading(container, AppResources.ColorRes.ffffff);
                                loadQuestionList();
                            }
                        });
                    }
                }, QuestionListModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // questionType stays empty until the first category arrives, so the first resume does not
        // fetch. Later resumes refresh the list, for example after returning from
        // SenAnalysisActivity.
        if (!TextUtils.isEmpty(questionType)) {
            loadQuestionList();
        }
    }
}
