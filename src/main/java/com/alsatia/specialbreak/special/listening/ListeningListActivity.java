/*
 * Lists listening practice groups and opens the practice screen for a tapped group. loadData
 * fetches the filter categories and picks the first option of the first category. Through the
 * selection callbacks, that pick sets selectedFilter, selectedCategory and selectedGroupIdx before
 * loadQuestionGroups fetches the groups for it. Group data fills the groups list handed to the
 * adapter. A click starts one of five activities, chosen by the selected filter type, and passes
 * the container ID, group ID and status. Every resume reloads the groups once a filter is known.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.QuestionListModel;
import com.alsatia.specialbreak.special.BaseSpecialListActivity;
import com.alsatia.specialbreak.view.screening.ScreeningData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.TokenRefreshCallback;

@Route(path = "/listening/list")
public class ListeningListActivity extends BaseSpecialListActivity {

    private String title;
    private final String practiceType = "Listening";
    private List<QuestionListModel.Groups> groups = new ArrayList<>();
    private int selectedGroupIdx;
    private String selectedCategory;
    private String selectedFilter;
    private GroupAdapter adapter;
    private String containerId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so getTitleText already returns it during base creation; the
        // launch must carry extras with a title key.
        title = getIntent().getExtras().getString("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public void onSubItemSelected(String category, String subItem) {
        // Keeps the category name for the titles given to practice screens, and shows the category
        // followed by the sub-item in the switch title bar.
        selectedCategory = category;
        switchTitleBar.setTitle(buildSpannedText(category + " ", subItem));
    }

    @Override
    public String getSwitchName() {
        return "List 切换";
    }

    @Override
    public void setSelectedFilter(String filter) {
        selectedFilter = filter;
    }

    @Override
    public void onItemSelected(String curItemName, ScreeningData.ScreeningOption option) {
        // Uses the option's index as the group index for the next query and loads groups at once,
        // so selectedFilter must already be set.
        selectedGroupIdx = option.getIndex();
        loadQuestionGroups();
    }

    @Override
    public void loadData() {
        // The loading view is shown only while no categories are held, so later reloads keep the
        // current content on screen.
        if (screeningItems.size() <= 0) {
            loader.showLoading(container, AppResources.ColorRes.ffffff);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("testType", String.valueOf(ApiConfig.retryCount));
        params.put("practiceType", practiceType);
        params.put("containerID",ApiConfig.password);
        HttpTaskFactory.getTask().request(ApiConfig.findQuestionGroupsByPracticeTypeUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                handleScreening((ScreeningData) result);
            }

            public void handleScreening(ScreeningData result) {
                // Replaces the held categories, then selects the first option of the first
                // category. The filter is set before onItemSelected because loadQuestionGroups
                // sends it as questionType, and onSubItemSelected sets the category used in group
                // titles. With no categories, or an empty first category, no group request
                // follows.
                screeningItems = result.getCategories();
                // 默认选中第一个分类的第一个选项
                if (screeningItems.size() > 0 && screeningItems.get(0).getOptions().size() > 0) {
                    ScreeningData.ScreeningCategory category = screeningItems.get(0);
                    ScreeningData.ScreeningOption option = (ScreeningData.ScreeningOption) category.getOptions().get(0);
                    option.selected = true;
                    setSelectedFilter(category.getType());
                    onSubItemSelected(category.getName(), option.name);
                    onItemSelected(category.getName(), option);
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                LogUtil.error(errorMessage);
                loader.hideLoading();
                // Retry repeats the whole category load rather than just the group query.
                loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                });
            }
        }, ScreeningData.class);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // A click builds PracticeFromListData from containerId, the group ID and its status, plus
        // a "category - group" title, then starts the screen matching selectedFilter. For example,
        // L_KeyWordDictation opens KeyInfoActivity. A filter outside the five cases does nothing.
        adapter = new GroupAdapter();
        adapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(View v, int position, QuestionListModel.Groups group) {
                Bundle bundle = new Bundle();
                bundle.putString("titleStr", selectedCategory + " - " + group.getGroupName());
                PracticeFromListData data = new PracticeFromListData(containerId, group.getGroupID(), group.getCurrStatus());
                bundle.putParcelable("practiceFragmentData", data);
                switch (selectedFilter) {
                    case "L_PhraTrans":
                        PhraseListeningActivity.start((Activity) v.getContext(), data, selectedCategory + " - " + group.getGroupName());
                        break;
                    case "L_EnSenFill":
                        SenFillActivity.start((Activity) v.getContext(), data, selectedCategory + " - " + group.getGroupName());
                        break;
                    case "L_WordTrans":
                        WordTransActivity.start4((Activity) v.getContext(), data, selectedCategory + " - " + group.getGroupName());
                        break;
                    case "L_WordDict":
                        WordDictationActivity.start3(v.getContext(), data, selectedCategory + " - " + group.getGroupName());
                        break;
                    case "L_KeyWordDictation":
                        KeyInfoActivity.start((Activity) v.getContext(), data, selectedCategory + " - " + group.getGroupName());
                        break;
                }
            }
        });
        adapter.setGroups(groups);
        return adapter;
    }

    /**
     * Fetches the groups for selectedFilter and selectedGroupIdx, sending the same containerID and
     * testType values as loadData.
     */
    public void loadQuestionGroups() {
        HashMap<String, String> params = new HashMap();
        params.put("questionType", selectedFilter);
        params.put("containerID",ApiConfig.password);
        params.put("questionGroupIdx", String.valueOf(selectedGroupIdx));
        params.put("testType", String.valueOf(ApiConfig.retryCount));
        HttpTaskFactory.getTask().request(ApiConfig.findQuestionGroupUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                handleQuestionGroups((QuestionListModel) result);
            }

            public void handleQuestionGroups(QuestionListModel result) {
                loader.hideLoading();
                // Clears and refills the list instance given to the adapter, then passes it again.
                // containerId is only assigned here, so the data built on click carries it once
                // groups have loaded; the same value also goes to UserInfoManager's setUserToken.
                groups.clear();
                groups.addAll(result.getGroups());
                containerId = ApiConfig.password;
                UserInfoManager.getInstance().setUserToken(containerId);
                adapter.setGroups(groups);
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                loader.hideLoading();
                loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        // Shows the loading view again before re-requesting, since the error view
                        // had replaced it.
                        loader.showLoading(container, AppResources.ColorRes.ffffff);
                        loadQuestionGroups();
                    }
                });
            }
        }, QuestionListModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a filter is chosen, every resume fetches the groups again, for example after
        // returning from a practice screen, so each group's status comes from a fresh response.
        // While the filter is still empty, only the category load's callback starts a group query.
        if (!TextUtils.isEmpty(selectedFilter)) {
            loadQuestionGroups();
        }
    }
}
