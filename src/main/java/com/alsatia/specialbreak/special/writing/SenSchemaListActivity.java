/*
 * Lists sentence-schema writing groups in two steps. First, loadData fetches a screening category
 * for W_SenSchema and selects its first option, which sets the question type and group index. Then
 * loadGroups fetches the groups for that type and index. Choosing another option through
 * onItemSelected reloads the groups, and a tapped group opens ImitateSentenceActivity. onResume
 * reloads groups only once a question type has been chosen, so it waits for the first category
 * load.
 */
package com.alsatia.specialbreak.special.writing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.QuestionListModel;
import com.alsatia.specialbreak.special.BaseSpecialListActivity;
import com.alsatia.specialbreak.special.listening.GroupAdapter;
import com.alsatia.specialbreak.view.screening.ScreeningData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HttpTaskFactory;
import unnamed.PageStateView;
import unnamed.TokenRefreshCallback;

@Route(path = "/write/SampleTrain")
public class SenSchemaListActivity extends BaseSpecialListActivity {

    /**
     * Fixed type used only to fetch the category; the groups request uses questionType, which
     * comes from the category response.
     */
    private final String defaultQuestionType = "W_SenSchema";
    private List<QuestionListModel.Groups> groups = new ArrayList<>();
    private GroupAdapter listAdapter;

    /**
     * Null until setSelectedFilter runs; onResume checks it before reloading.
     */
    private String questionType;
    private String containerId;
    /**
     * Index of the chosen screening option, sent as questionGroupIdx.
     */
    private int groupIndex;

    private String title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public void onSubItemSelected(String parent, String item) {
        // Shows the chosen option's name as the title bar text.
        switchTitleBar.setTitle(item);
    }

    @Override
    public String getSwitchName() {
        return "训练切换";
    }

    @Override
    public void setSelectedFilter(String selectedType) {
        questionType = selectedType;
    }

    @Override
    public void onItemSelected(String title, ScreeningData.ScreeningOption item) {
        // Takes the option's index and refetches the groups at once.
        groupIndex = item.getIndex();
        loadGroups();
    }

    @Override
    public void loadData() {
        // The loading view appears only before any category has arrived.
        if (screeningItems.size() <= 0) {
            loader.showLoading(container, R.color.ffffff);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("questionType", defaultQuestionType);
        params.put("containerID", ApiConfig.password);
        HttpTaskFactory.getTask().request(ApiConfig.findQuestionGroupsByQuestionTypeUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                onCategoryLoaded((ScreeningData.ScreeningCategory) response);
            }

            public void onCategoryLoaded(ScreeningData.ScreeningCategory response){
                // Appends the category to the base class's screeningItems.
                screeningItems.add(response);

                if (screeningItems.size() > 0 && screeningItems.get(0).getOptions().size() > 0) { //默认选中第一个
                    // Default selection: the first option of this response is marked selected, its
                    // type becomes questionType, its name goes into the title and its index
                    // triggers loadGroups. The order matters because loadGroups reads
                    // questionType.
                    ScreeningData.ScreeningOption option = (ScreeningData.ScreeningOption) response.getOptions().get(0);
                    option.selected = true;
                    setSelectedFilter(response.getType());
                    onSubItemSelected(response.getName(), option.name);
                    onItemSelected(response.getName(), option);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                loader.hideLoading();
                // Retry repeats the whole category load.
                loader.showError(container, R.color.ffffff, new PageStateView.RetryListener() {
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
        listAdapter = new GroupAdapter();
        listAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(View v, int position, QuestionListModel.Groups item) {
                // Practice data is built from the saved containerId and the tapped group's ID and
                // currStatus; the group name becomes the next screen's title.
                PracticeFromListData practiceData = new PracticeFromListData(containerId, item.getGroupID(), item.getCurrStatus());
                ImitateSentenceActivity.start(SenSchemaListActivity.this, practiceData,item.getGroupName());
            }
        });
        listAdapter.setGroups(groups);
        return listAdapter;
    }

    public void loadGroups() {
        HashMap<String, String> params = new HashMap<>();
        params.put("questionType", questionType);
        params.put("containerID", ApiConfig.password);
        // The index is sent as a string; for example, 2 becomes "2".
        params.put("questionGroupIdx", groupIndex + "");
        HttpTaskFactory.getTask().request(ApiConfig.findQuestionGroupUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                onGroupsLoaded((QuestionListModel) response);
            }

            public void onGroupsLoaded(QuestionListModel response) {
                // Hides the loading view shown by loadData or by a retry, then refills the shared
                // list in place.
                loader.hideLoading();

                groups.clear();
                groups.addAll(response.getGroups());
                // Kept for onGroupClick, which sends it with the tapped group.
                containerId = response.getContainerID();
                listAdapter.setGroups(groups);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                loader.hideLoading();
                loader.showError(container, R.color.ffffff, new PageStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        // A retry shows loading itself before refetching, since loadGroups does
                        // not show it.
                        loader.showLoading(container, R.color.ffffff);
                        loadGroups();
                    }
                });
            }
        }, QuestionListModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the first category load has set questionType; after that, each return to
        // the screen refreshes statuses.
        if (!TextUtils.isEmpty(questionType)) {
            loadGroups();
        }
    }
}
