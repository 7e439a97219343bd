/*
 * Asks whether the user has taken the exam before and, if so, what their past score was, writing
 * each answer into the hosting UserInfoCollectionActivity. Answering no stores the choice, clears
 * the score and goes straight to the date step. Answering yes shows a three-column score grid, and
 * picking a score moves on from there.
 */
package com.alsatia.ielts.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;

import unnamed.PageTracker;

public class ExamHistoryFragment extends BaseFragment2 implements ScoreListAdapter.OnScoreSelectListener {
    private TextView yesView, noView;
    private View historyScoreView;
    private RecyclerView scoreListView;
    private ScoreListAdapter scoreAdapter;
    private View selectedView;
    private UserInfoCollectionActivity guideActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a UserInfoCollectionActivity for this cast to succeed.
        guideActivity = (UserInfoCollectionActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_collection_examhistory;
    }

    @Override
    protected void initView(View view) {
        yesView = (TextView) view.findViewById(R.id.yes);
        noView = (TextView) view.findViewById(R.id.no);
        historyScoreView = view.findViewById(R.id.history_score);
        scoreListView = (RecyclerView) view.findViewById(R.id.score_list_recyclerview);
        scoreListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        scoreAdapter = new ScoreListAdapter(getActivity());
        scoreAdapter.setListener(this);
        scoreListView.setAdapter(scoreAdapter);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping the option that is already selected does nothing. Otherwise the old option is
        // deselected, the branch runs, and the tapped option becomes selected.
        if(selectedView != view) {
            if(selectedView != null && selectedView != view) {
                selectedView.setSelected(false);
            }

            switch (view.getId()) {
                case R.id.yes :
                    // Shows the score grid; the score itself is set later by onScoreSelected.
                    guideActivity.setTakenExam(1);
                    historyScoreView.setVisibility(View.VISIBLE);
                    trackEvent(AnalyticsEvents.ieltsApp10);
                    break;
                case R.id.no :
                    guideActivity.setTakenExam(0);
                    historyScoreView.setVisibility(View.GONE);
                    // Answering no clears any score and skips the score grid.
                    guideActivity.setExamScore(-1);
                    guideActivity.showDateSelection();
                    trackEvent(AnalyticsEvents.ieltsApp9);
                    break;
            }
            selectedView = view;
            selectedView.setSelected(true);
            super.onClick(view);
        }

    }

    @Override
    public void onScoreSelected(View view, int position, String score) {
        // Stores the grid position plus 11, so position 0 becomes 11 and position 3 becomes 14;
        // the score text is not stored.
        guideActivity.setExamScore(position + 11);
        guideActivity.showDateSelection();
        trackEvent(AnalyticsEvents.ieltsApp11);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart("用户信息引导-是否参加过");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("用户信息引导-是否参加过");
    }
}
