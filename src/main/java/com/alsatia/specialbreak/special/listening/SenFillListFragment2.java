/*
 * Shows the questions of the SenFillDetailData passed in the arguments as a four-column grid.
 * Tapping a cell passes its index to the host activity through OnItemSelectedListener, and the
 * bottom button finishes the activity. The host must implement that interface; the reference is
 * set in onAttach and cleared in onDetach.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.SenFillDetailData;
import com.alsatia.specialbreak.special.BaseFragment2;

/**
 * [Summary]
 * 句子填空列表Fragment
 */
public class SenFillListFragment2 extends BaseFragment2 implements View.OnClickListener, SenFillAdapter.OnItemClickListener {

    private static final String ARG_DETAIL = "senFillDetailData";
    private SenFillDetailData detailData;
    private RecyclerView recyclerView;
    private SenFillAdapter adapter;
    private String detailTitle;
    private String subtitle;
    private RelativeLayout rootLayout;
    private OnItemSelectedListener listener;
    private LinearLayout bottomButton;

    public SenFillListFragment2() {
        // Required empty public constructor
    }

    public static SenFillListFragment2 newInstance(SenFillDetailData item) {
        SenFillListFragment2 fragment = new SenFillListFragment2();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DETAIL, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read before initViews, whose loadQuestions call needs detailData to be non-null.
            detailData = getArguments().getParcelable(ARG_DETAIL);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_sen_fill_list;
    }

    @Override
    protected void initViews(View rootView) {
        rootLayout = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_list_root_rl);
        recyclerView = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_list_recyclerview);
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new SenFillAdapter(getActivity(), false);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        bottomButton = rootView.findViewById(AppResources.IdRes.fragment_list_bottom_button_view);
        bottomButton.setOnClickListener(this);
        // The grid is filled at once, because the data came with the arguments.
        loadQuestions();

    }

    public void loadQuestions() {
        // Hands the whole question list to the adapter, which draws one cell per question.
        adapter.setData(detailData.getQuestionGuides(), 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.fragment_list_bottom_button_view) {
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(int index) {
        // Passes the tapped index to the host unchanged.
        listener.onItemSelected(index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement OnItemSelectedListener or attaching throws, so listener is
        // non-null while attached.
        if (context instanceof OnItemSelectedListener) {
            listener = (OnItemSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        listener = null;
    }

    /**
     * 用于向Activity传递列表项选择消息
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
