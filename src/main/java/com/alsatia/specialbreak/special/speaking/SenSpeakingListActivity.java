/*
 * Lists the question groups of one speaking question type and opens a group for practice. loadData
 * fetches the screening category for the fixed type and auto-selects its first option. That
 * selection sets questionType, the title text and groupIndex, then loadGroupList fetches the
 * groups. loadGroupList refills the shared groups list in place; this is the same list handed to
 * the adapter. It also stores the containerId that a group click passes to SpeakingActivity.
 * onResume reloads the groups once a type is known, so progress is refreshed on returning from
 * practice.
 */
package com.alsatia.specialbreak.special.speaking;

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
import com.alsatia.specialbreak.view.screening.ScreeningData.ScreeningCategory;
import com.alsatia.specialbreak.view.screening.ScreeningData.ScreeningOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.PageStateView;
import unnamed.TokenRefreshCallback;

@Route(path = "/speak/list")
public class SenSpeakingListActivity extends BaseSpecialListActivity {

    private final String speakingType = "S_GoldSpeaking";
    private String questionType;
    private String title;
    private int groupIndex;

    private String containerId;
    private List<QuestionListModel.Groups> groups = new ArrayList<>();

    private GroupAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that getTitleText already returns it from the start,
        // including during the base class's creation.
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public void onSubItemSelected(String category, String item) {
        // Splits the option name into its first four characters and the rest, one for each part of
        // the title. A name shorter than four characters makes substring throw.
        switchTitleBar.setTitle(buildSpannedText(item.substring(0, 4), item.substring(4, item.length())));
    }

    @Override
    public String getSwitchName() {
        return "训练切换";
    }

    @Override
    public void setSelectedFilter(String selectedFilter) {
        this.questionType = selectedFilter;

    }

    @Override
    public void onItemSelected(String type, ScreeningOption result) {
        // Stores the option index, which is sent as questionGroupIdx, and reloads the groups for
        // it.
        groupIndex = result.getIndex();
        loadGroupList();
    }

    @Override
    public void loadData() {
        // The full-page loader is shown only on the first load. Once a category is present, the
        // list stays visible during reloads.
        if (screeningItems.size() <= 0)
            loader.showLoading(container, AppResources.ColorRes.ffffff);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("questionType", speakingType);
        requestMap.put("containerID", ApiConfig.password);

        HttpTaskFactory.getTask().getWithParams(ApiConfig.findQuestionGroupsByQuestionTypeUrl, requestMap, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object object) {
                ScreeningCategory category = (ScreeningCategory) object;
                handleCategory(category);
            }

            public void handleCategory(ScreeningCategory category) {
                screeningItems.add(category);
                // Auto-selects the category's first option. setSelectedFilter must run before
                // onItemSelected, because onItemSelected calls loadGroupList, and that request
                // sends questionType.
                if (screeningItems.size() > 0 && screeningItems.get(0).getOptions().size() > 0) {
                    ScreeningOption option = category.getOptions().get(0);
                    option.selected = true;
                    setSelectedFilter(category.getType());
                    onSubItemSelected(category.getName(), option.name);
                    onItemSelected(category.getName(), option);
                }

            }

            @Override
            public void onError(String error) {
                super.onError(error);
                loader.hideLoading();
                loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                });
            }
        }, ScreeningCategory.class);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new GroupAdapter();
        adapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(View view, int position, QuestionListModel.Groups item) {
                // containerId is read at click time, so it is the one from the most recent group
                // list response.
                SpeakingActivity.start(view.getContext(), item.getGroupName(), containerId, item.getGroupID());
            }
        });
        adapter.setGroups(groups);
        return adapter;
    }


    public void loadGroupList() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("questionType", questionType);
        requestMap.put("containerID", ApiConfig.password);
        // The index is sent as its decimal string, e.g. 2 becomes "2".
        requestMap.put("questionGroupIdx", groupIndex + "");

        HttpTaskFactory.getTask().getWithParams(ApiConfig.findQuestionGroupUrl, requestMap, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object object) {
                QuestionListModel model = (QuestionListModel) object;
                handleGroups(model);
            }

            public void handleGroups(QuestionListModel model) {

                loader.hideLoading();
                // Clears and refills the same list object the adapter holds, then hands it back so
                // the adapter shows the new groups.
                groups.clear();
                groups.addAll(model.getGroups());
                containerId = model.getContainerID();
                adapter.setGroups(groups);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                loader.hideLoading();
                loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        // Unlike the retry in loadData, this retry shows the loader itself before
                        // reloading.
                        loader.showLoading(container, AppResources.ColorRes.ffffff);
                        loadGroupList();
                    }
                });
            }
        }, QuestionListModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // questionType stays empty until the first category arrives, so the first resume leaves
        // loading to loadData. Later resumes, such as returning from SpeakingActivity, refresh the
        // groups.
        if (!TextUtils.isEmpty(questionType)) {
            loadGroupList();
        }
    }
}
