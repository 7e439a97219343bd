/*
 * Lists the questions of a KeyInfoData in a four-column grid through SenFillAdapter. A tapped
 * item's position is passed unchanged to the host's ItemSelectListener, and the bottom button
 * closes the host activity. The host must implement ItemSelectListener or attaching fails.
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
import com.alsatia.specialbreak.moudle.listening.KeyInfoData;
import com.alsatia.specialbreak.special.BaseFragment2;

public class SenFillListFragment extends BaseFragment2 implements View.OnClickListener, SenFillAdapter.OnItemClickListener {

    /**
     * Bundle key for the Parcelable KeyInfoData that the list displays.
     */
    private static final String ARG_KEY_DATA = "senFillDetailData";
    private String title;
    private String subtitle;

    private RecyclerView listRecycler;
    private RelativeLayout rootLayout;
    private LinearLayout bottomButton;
    private SenFillAdapter adapter;
    private ItemSelectListener itemListener;

    private KeyInfoData keyInfo;

    public SenFillListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SenFillListFragment.
     */
    public static SenFillListFragment newInstance(KeyInfoData senFillDetailData) {
        SenFillListFragment fragment = new SenFillListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_KEY_DATA, senFillDetailData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // keyInfo is only set when arguments exist, so the fragment must be created through
            // newInstance.
            keyInfo = getArguments().getParcelable(ARG_KEY_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_sen_fill_list;
    }

    @Override
    protected void initViews(View view) {
        rootLayout= (RelativeLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_list_root_rl);
        listRecycler = (RecyclerView) view.findViewById(AppResources.IdRes.fragment_sen_fill_list_recyclerview);
        // Four items per row.
        listRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new SenFillAdapter(getActivity(), false);
        adapter.setOnItemClickListener(this);
        listRecycler.setAdapter(adapter);
        bottomButton= (LinearLayout) view.findViewById(AppResources.IdRes.fragment_list_bottom_button_view);
        bottomButton.setOnClickListener(this);

        loadQuestions();
    }

    public void loadQuestions(){
        // The adapter receives the whole guides list, so a grid position equals a question index.
        adapter.setData(keyInfo.getQuestionGuides(), 0, 0);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == AppResources.IdRes.fragment_list_bottom_button_view)
            getActivity().finish();
    }

    @Override
    public void onItemClick(int pos) {
        // Passes the adapter position unchanged to the host.
        itemListener.onItemSelected(pos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ItemSelectListener causes a RuntimeException at attach
        // time.
        if (context instanceof ItemSelectListener) {
            itemListener = (ItemSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment is detached.
        itemListener = null;
    }

    public interface ItemSelectListener {
        void onItemSelected(int pos);
    }
}
