/*
 * Lists the sample-training writing groups for question type W_SampleTraining and opens
 * WritingTrainingActivity for a tapped group. The title comes from the launching intent.
 * loadGroups fetches the group list and runs again from onResume, so statuses update each time the
 * screen returns. The container ID sent with a tapped group is the one returned with the latest
 * group list.
 */
package com.alsatia.specialbreak.special.writing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.listening.QuestionListModel;
import com.alsatia.specialbreak.special.BaseSpecialListActivity;
import com.alsatia.specialbreak.special.listening.GroupAdapter;
import com.alsatia.specialbreak.view.screening.ScreeningData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

@Route(path = "/write/writeTrain")
public class SampleTrainingListActivity extends BaseSpecialListActivity {

    private final String questionType = "W_SampleTraining";
    private String title;

    /**
     * Shared with the adapter through setGroups; loadGroups clears and refills it in place.
     */
    private List<QuestionListModel.Groups> groups = new ArrayList<>();
    private GroupAdapter listAdapter;

    private String selectedType;
    private String containerId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so title is already assigned when the base class's creation
        // steps run.
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public void onSubItemSelected(String parent, String item) {

    }

    @Override
    public String getSwitchName() {
        return "List切换";
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setSelectedFilter(String selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public void onItemSelected(String title, ScreeningData.ScreeningOption item) {

    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        listAdapter = new GroupAdapter();
        listAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(View v, int position, QuestionListModel.Groups item) {
                // Builds the practice data from the saved containerId, the group's ID and its
                // currStatus, and passes the group name as the next screen's title.
                PracticeFromListData practiceData = new PracticeFromListData(containerId, item.getGroupID(), item.getCurrStatus());
                WritingTrainingActivity.start(SampleTrainingListActivity.this, practiceData,
                        item.getGroupName());
            }
        });
        listAdapter.setGroups(groups);
        return listAdapter;
    }

    @Override
    public void initViews() {
        super.initViews();
        switchTitleBar.getSwitchName().setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        loadGroups();
    }


    public void loadGroups() {
        // The loading view appears only while the list is empty, so refreshes from onResume keep
        // the current list on screen.
        if (groups.size() <= 0) {
            showLoading(container);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("questionType", questionType);
        // containerID is the user's container from ApiConfig.password, and the group index is
        // always 0. The container ID comes back in the response and is saved for later taps.
        params.put("containerID", ApiConfig.password);
        params.put("questionGroupIdx", "0");
        HttpTaskFactory.getTask().request(ApiConfig.findQuestionGroupUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                onGroupsLoaded((QuestionListModel) response);
            }

            public void onGroupsLoaded(QuestionListModel model){
                // The title is the fixed label followed by a range; for example, 12 groups gives
                // "1 - 12".
                String currentProgress = "1 - " + model.getGroups().size();
                CharSequence spannedText = buildSpannedText("满分范文 ", currentProgress);
                switchTitleBar.setTitle(spannedText);

                groups.clear();
                groups.addAll(model.getGroups());
                // Saved for onGroupClick; taps use whatever containerId the latest response
                // returned.
                containerId = model.getContainerID();
                listAdapter.setGroups(groups);

                hideLoading();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                hideLoading();
                showError(container);
            }
        }, QuestionListModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from a training screen, through initData,
        // which also runs super.initData.
        initData();
    }
}
