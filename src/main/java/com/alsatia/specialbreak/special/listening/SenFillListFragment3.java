/*
 * Shows sentence-fill results in a 4-column grid whose first row takes the full width, and lets
 * the user pick a question or close the screen. newInstance puts a SenFillInfoData into the
 * arguments, onCreate reads it back, and initViews builds the grid and calls refreshData to pass
 * the user results and the error and correct counts to SenFillAdapter. Taps on grid items go
 * through onItemClick to the host activity, which must implement OnConstruFragmentListener or
 * onAttach throws. The listener is held only between onAttach and onDetach.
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
import com.alsatia.specialbreak.moudle.listening.SenFillInfoData;
import com.alsatia.specialbreak.special.BaseFragment2;

public class SenFillListFragment3 extends BaseFragment2 implements View.OnClickListener, SenFillAdapter.OnItemClickListener {

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private static final String ARG_DATA = "senFillData";
    private RecyclerView recyclerView;
    private SenFillAdapter adapter;
    private LinearLayout bottomButton;
    private OnConstruFragmentListener listener;
    private SenFillInfoData data;
    private RelativeLayout rootLayout;
    private String title;
    private String subtitle;

    public SenFillListFragment3() {
        // Required empty public constructor
    }

    /**
     * The data is put in the arguments Bundle, which Android restores when it re-creates the
     * fragment; the empty constructor is needed for that re-creation.
     */
    public static SenFillListFragment3 newInstance(SenFillInfoData data) {
        SenFillListFragment3 fragment = new SenFillListFragment3();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments data stays null, and refreshData dereferences it, so the fragment
            // has to be created through newInstance.
            data = (SenFillInfoData) getArguments().getParcelable(ARG_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_sen_fill_list;
    }

    @Override
    protected void initViews(View view) {
        rootLayout = view.findViewById(AppResources.IdRes.fragment_sen_fill_list_root_rl);
        recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.fragment_sen_fill_list_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new SenFillAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Position 0 spans all 4 columns and acts as a full-width header; every other position
        // takes 1 column, so positions 1 to 4 fill the second row and 5 to 8 the third.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position == 0) {
                    return 4;
                }else{
                    return 1;
                }
            }
        });
        adapter.setOnItemClickListener(this);
        bottomButton = (LinearLayout) view.findViewById(AppResources.IdRes.fragment_list_bottom_button_view);
        bottomButton.setOnClickListener(this);
        refreshData();
    }

    /**
     * Reads the current data object again and hands the adapter its results list together with
     * both counts.
     */
    public void refreshData() {
        adapter.setData(data.getUserResults(), data.getErrorCount(), data.getCorrectCount());
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button registers this listener; tapping it closes the whole host
        // activity, not just this fragment.
        if (v.getId() == AppResources.IdRes.fragment_list_bottom_button_view) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Passes the adapter position straight to the host; the listener is null after onDetach.
        listener.onQuestionSelected(position);
    }

    public interface OnConstruFragmentListener {
        void onQuestionSelected(int questionId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a host that cannot receive question selections.
        if (context instanceof OnConstruFragmentListener) {
            listener = (OnConstruFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
