/*
 * Builds the result screen for a finished grammar set. Each question guide becomes a
 * ResultItemData in a four-column grid, and the guides are counted as right when their score is
 * exactly 100 and as wrong otherwise, with both counts shown on the top line. Tapping a question
 * passes its position to the host's IntCallback, which the host activity must implement. The
 * bottom button finishes the activity.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.GraChoiceData;
import com.alsatia.specialbreak.moudle.reading.GraChoiceQuestData;
import com.alsatia.specialbreak.moudle.reading.ResultItemData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.IntCallback;
import com.alsatia.specialbreak.view.FragmentListTopViewLine;

import java.util.ArrayList;

/**
 * 语法填空结果页
 */
public class GraChoiceResultFragment extends BaseFragment2 implements View.OnClickListener, ResultGridAdapter.OnQuestionClickListener {
    private static final String KEY_DATA = "graChoiceData";

    private RecyclerView recyclerView;
    private LinearLayout bottomButton;
    private FragmentListTopViewLine topLine;

    private IntCallback listener;
    private ResultGridAdapter resultAdapter;
    /**
     * Running totals filled while the grid items are built in initViews.
     */
    private int errorNum = 0;
    private int rightNum = 0;

    private GraChoiceData graChoiceData;
    private ArrayList<ResultItemData> resultItems = new ArrayList<>();
    private Context context;

    public static GraChoiceResultFragment newInstance(GraChoiceData data) {
        GraChoiceResultFragment fragment = new GraChoiceResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            graChoiceData = getArguments().getParcelable(KEY_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_gra_choice_list;
    }

    @Override
    protected void initViews(View view) {
        bottomButton = view.findViewById(AppResources.IdRes.fragment_list_bottom_button_view);
        bottomButton.setOnClickListener(this);
        topLine = view.findViewById(AppResources.IdRes.fragment_list_top_view);
        recyclerView = view.findViewById(AppResources.IdRes.fragment_sen_fill_list_recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        // Four questions per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        // One grid item per guide, in guide order, so a grid position equals the index in
        // getQuestionGuides.
        for (GraChoiceQuestData data : graChoiceData.getQuestionGuides()) {
            ResultItemData resultItemData = new ResultItemData();
            resultItemData.setSysQuestionID(data.getSysQuestionID());
            resultItemData.setScore(data.getScore());
            resultItemData.setQuestionIdx(data.getQuestionIdx());
            // Only an exact 100 counts as right. Scores 100, 80 and 100 give two right and one
            // wrong.
            if (data.getScore() == 100) {
                rightNum++;
            } else {
                errorNum++;
            }
            resultItems.add(resultItemData);
        }
        topLine.setRightNum(rightNum);
        topLine.setErrorNum(errorNum);

        resultAdapter = new ResultGridAdapter(context, resultItems);
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnQuestionClickListener(this);
    }

    /**
     * Forwards a position the same way as onQuestionClick, doing nothing once detached.
     */
    public void onItemClicked(int position) {
        if (listener != null) {
            listener.onValue(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without IntCallback throws at once.
        if (context instanceof IntCallback) {
            listener = (IntCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        context = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.fragment_list_bottom_button_view) {
            // Closes the whole hosting activity, not just this screen.
            getActivity().finish();
        }
    }

    @Override
    public void onQuestionClick(int pos) {
        // The listener is null after onDetach, so late clicks are dropped.
        if (listener != null) {
            listener.onValue(pos);
        }
    }
}
