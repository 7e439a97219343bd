/*
 * Fragment that fills one RecyclerView with either question types or papers taken from a
 * MocksHomeData, and opens MocksListenListActivity when a row is tapped. Both mode values come
 * from the arguments set by newInstance. The home data and the view can arrive in either order:
 * setHomeData and initView each call showList once the other one is ready.
 */
package com.alsatia.ielts.ui.mocks;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksHomeData;
import com.alsatia.ielts.model.mocks.MocksPaperDataItem;
import com.alsatia.ielts.model.mocks.MocksQuestionTypeDataItem;

import unnamed.PaperListAdapter;
import unnamed.QuestionTypeAdapter;

/**
 * Lists mock papers, or question types when the question type argument is 1.
 */
public class MocksListFragment extends BaseFragment2 implements PaperListAdapter.OnPaperClickListener, QuestionTypeAdapter.OnTypeClickListener {

    private static final String ARG_MOCK_TYPE = "mocktype";
    private static final String ARG_QUESTION_TYPE = "questiontype";
    private RecyclerView recyclerView;

    private QuestionTypeAdapter questionTypeAdapter;
    private PaperListAdapter paperAdapter;

    /**
     * Read from the arguments in onCreate; both stay 0 when no arguments are set, which selects
     * the paper list.
     */
    private int mockType, questionType;

    private MocksHomeData homeData;
    /**
     * Becomes true once initView has set up recyclerView; showList needs both this and homeData.
     */
    private boolean dataLoaded;

    /**
     * Use this factory so that onCreate finds both values in the arguments bundle.
     */
    public static MocksListFragment newInstance(int mockType, int questionType) {
        MocksListFragment fragment = new MocksListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MOCK_TYPE, mockType);
        args.putInt(ARG_QUESTION_TYPE, questionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mockType = getArguments().getInt(ARG_MOCK_TYPE);
            questionType = getArguments().getInt(ARG_QUESTION_TYPE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.frame_recyclerview;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataLoaded = true;
        if (homeData != null) {
            showList();
        }
    }

    /**
     * Reuses the adapter for the chosen mode and only swaps its items, so calling it again with
     * new home data refreshes the list in place. Both homeData and recyclerView must be non-null.
     */
    public void showList() {
        if (questionType == 1) {
            if (questionTypeAdapter == null) {
                questionTypeAdapter = new QuestionTypeAdapter();
                questionTypeAdapter.setOnItemClickListener(this);
                recyclerView.setAdapter(questionTypeAdapter);
            }
            questionTypeAdapter.setItems(homeData.getQuestionType().getQuestionTypes());
        } else {
            if (paperAdapter == null) {
                paperAdapter = new PaperListAdapter();
                paperAdapter.setOnPaperClickListener(this);
                recyclerView.setAdapter(paperAdapter);
            }
            paperAdapter.setPapers(homeData.getPaper().getPapers());
        }
    }

    /**
     * If the view is not built yet, the data is only stored, and initView shows it later.
     */
    public void setHomeData(MocksHomeData homeData) {
        this.homeData = homeData;
        if (dataLoaded) {
            showList();
        }
    }

    @Override
    public void onItemClick(View view, int position, MocksQuestionTypeDataItem data) {
        // Exactly one of the last two arguments is non-null: the tapped type here, and the tapped
        // paper in onPaperClick.
        MocksListenListActivity.start(getContext(), mockType, questionType, data, null);
    }

    @Override
    public void onPaperClick(View view, int position, MocksPaperDataItem data) {
        MocksListenListActivity.start(getContext(), mockType, questionType, null, data);
    }
}
