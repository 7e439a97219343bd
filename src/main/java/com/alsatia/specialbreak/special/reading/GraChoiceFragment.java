/*
 * Runs one set of grammar fill-in questions in a pager that cannot be swiped, with one
 * GraChoiceDetailFragment per question guide and four buttons driving the flow. Picking an option
 * reaches onAnswerChanged through AnswerPresenter and enables confirm. Confirm reveals the answer
 * on the current page, marks that question done locally and queues a GraSaveItemData, then shows
 * next, or done on the last page. Done submits every queued item and reports true to the host
 * activity's BoolCallback on success. A set already completed shows only the result button, which
 * reports false.
 */
package com.alsatia.specialbreak.special.reading;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.reading.GraChoiceData;
import com.alsatia.specialbreak.moudle.reading.GraSaveItemData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.BoolCallback;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.NavViewPager;
import com.alsatia.specialbreak.view.ToastUtils;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.PageTracker;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 语法填空
 */
public class GraChoiceFragment extends BaseFragment2 implements View.OnClickListener, AnswerPresenter.OnAnswerChangedListener {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String DATA_KEY = "graChoiceData";
    private static final String CONTAINER_KEY = "containerID";
    private static final String INDEX_KEY = "currQuestionIdx";

    private GraChoiceData graChoiceData;
    private NavViewPager viewPager;
    private TextView nextView;
    private TextView sureView;
    private TextView doneView;
    private TextView resultDoneView;//结果页的"确定"按钮
    private AnswerPresenter presenter;

    /**
     * Latest tag reported by the presenter. Confirm stores it as the user's answer for the current
     * page.
     */
    private String selectedAnswer;
    private ArrayList<BaseFragment2> fragments;
    /**
     * One entry per confirmed question, in confirm order. All of them are sent together by
     * submitAnswers and kept after a failed send, so a retry posts the same list.
     */
    private ArrayList<GraSaveItemData> saveItems = new ArrayList<>();
    private ReadingPagerAdapter pagerAdapter;
    private int currentPage = 0;
    /**
     * Formatted into the save URL.
     */
    private String containerId;

    private Context context;
    /**
     * Page to open when the set is already completed.
     */
    private int currQuestionIdx;
    private BoolCallback listener;

    public GraChoiceFragment() {

    }

    public static GraChoiceFragment newInstance(GraChoiceData data, int currIdx, String containerId) {
        GraChoiceFragment fragment = new GraChoiceFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY, data);
        args.putInt(INDEX_KEY, currIdx);
        args.putString(CONTAINER_KEY, containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and filled in initViews with one detail page per question.
        fragments = new ArrayList<>();
        if (getArguments() != null) {
            graChoiceData = getArguments().getParcelable(DATA_KEY);
            currQuestionIdx = getArguments().getInt(INDEX_KEY);
            containerId = getArguments().getString(CONTAINER_KEY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement BoolCallback; otherwise attaching throws at once.
        if (context instanceof BoolCallback) {
            listener = (BoolCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnWordMeasureListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach can see the fragment is gone; onError
        // checks context for this reason.
        listener = null;
        context = null;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_gra_choice_detail_v;
    }

    private boolean ready = false;

    @Override
    protected void initViews(View view) {
        viewPager = view.findViewById(AppResources.IdRes.fragment_gra_choice_vp);
        // With swiping off, pages change only through the next button or setCurrentPage.
        viewPager.setSlidingEnable(false);
        nextView = view.findViewById(AppResources.IdRes.fragment_gra_choice_next_tv);
        sureView = view.findViewById(AppResources.IdRes.fragment_gra_choice_sure_tv);
        doneView = view.findViewById(AppResources.IdRes.fragment_gra_choice_done_tv);
        resultDoneView = view.findViewById(AppResources.IdRes.fragment_gra_result_done_tv);
        ready= true;
        sureView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        resultDoneView.setOnClickListener(this);
        presenter = AnswerPresenter.getInstance();
        // Registers here so that selections made on the detail pages arrive in onAnswerChanged.
        presenter.setOnAnswerChangedListener(this);

        for (int i = 0; i < graChoiceData.getQuestionGuides().size(); i++) {
            // Each page gets its zero-based index and the total count for its header.
            fragments.add(GraChoiceDetailFragment.newInstance(graChoiceData.getQuestionGuides().get(i), i, graChoiceData.getQuestionGuides().size()));
        }
        pagerAdapter = new ReadingPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        //已完成时只显示结果页的"确定"按钮并定位到指定题目
        if (graChoiceData.getCurrStatus() == 1) {
            hideButtons();
            resultDoneView.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(currQuestionIdx);
        } else {
            // An unfinished set resumes at the index stored in the data.
            viewPager.setCurrentItem(graChoiceData.getCurrQuestionIdx());
        }
    }


    @Override
    public void onAnswerChanged(String answer) {
        // Confirm stays disabled until a selection arrives.
        sureView.setEnabled(true);
        this.selectedAnswer = answer;
    }

    public void setCurrentPage(int page){
        viewPager.setCurrentItem(page);
    }
    @Override
    public void onClick(View v) {
        // Next hides all buttons and shows confirm disabled until the new page reports a pick,
        // then scrolls smoothly one page on.
        if (v.getId() == AppResources.IdRes.fragment_gra_choice_next_tv) {
            hideButtons();
            sureView.setVisibility(View.VISIBLE);
            sureView.setEnabled(false);
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } else if (v.getId() == AppResources.IdRes.fragment_gra_choice_sure_tv) {
            sureView.setEnabled(false);

            ((GraChoiceDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).showAnswer();

            graChoiceData.getQuestionGuides().get(viewPager.getCurrentItem()).setCurrStatus(1); //本地记录

            // Records the question ids and the picked tag for the later batch submit.
            GraSaveItemData itemData = new GraSaveItemData();
            itemData.setSysQuestionID(graChoiceData.getQuestionGuides().get(viewPager.getCurrentItem()).getSysQuestionID());
            itemData.setUserAnswer(selectedAnswer);
            itemData.setUserQuestionID(graChoiceData.getQuestionGuides().get(viewPager.getCurrentItem()).getUserQuestionID());
            saveItems.add(itemData);

            hideButtons();
            // On the last page, done replaces next. With 5 questions, that is when the current
            // index is 4.
            if (viewPager.getCurrentItem() == fragments.size() - 1) {
                doneView.setVisibility(View.VISIBLE);
            } else {
                nextView.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == AppResources.IdRes.fragment_gra_result_done_tv) {
            // The result button tells the host false, which separates it from a successful submit.
            listener.onValue(false);
        }


        // A separate check after the chain. Done disables itself so the set cannot be sent twice
        // while a request is in flight, marks the whole set completed, then submits.
        if (v.getId() == AppResources.IdRes.fragment_gra_choice_done_tv) {
            PageTracker.trackEvent((Activity) context, StatItemConsatnt.READING_GRA_FINISH);
            doneView.setEnabled(false);
            graChoiceData.setCurrStatus(1);
            submitAnswers();
        }
    }

    /**
     * Posts the collection id and the queued items as JSON. A response code of 0 tells the host
     * true; any other code, or a request error, shows the network toast and offers done again.
     */
    public void submitAnswers() {
        String url = String.format(ApiConfig.saveGrammarQuestionUrl, containerId);
        String postBody = SaveDataBuilder.buildGraJson(graChoiceData.getUserCollectionID(), saveItems);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), url, postBody, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((BaseParcelableModel) data);
            }

            public void handleResponse(BaseParcelableModel data) {
                if (data.getCode() == 0) {
                    listener.onValue(true);
                } else {
                    showNetError(context.getString(AppResources.StringRes.net_errror));
                }
            }

            @Override
            public void onError(String error) {
                // The request can finish after detach, when context is null, and then no toast is
                // shown.
                if (context != null)
                    showNetError(context.getString(AppResources.StringRes.net_errror));
            }
        }, BaseParcelableModel.class);
    }

    /**
     * After the toast, only done is left visible and enabled so the user can retry.
     */
    private void showNetError(String msg) {
        ToastUtils.showTipToast(context, msg);
        hideButtons();
        doneView.setVisibility(View.VISIBLE);
        doneView.setEnabled(true);
    }

    /**
     * Callers hide all four buttons first and then show the one that fits the new state.
     */
    public void hideButtons() {
        doneView.setVisibility(View.GONE);
        nextView.setVisibility(View.GONE);
        sureView.setVisibility(View.GONE);
        resultDoneView.setVisibility(View.GONE);
    }

    public NavViewPager getViewPager() {
        return viewPager;
    }

    public TextView getResultDoneView() {
        return resultDoneView;
    }

    public void setResultDoneView(TextView resultDoneView) {
        this.resultDoneView = resultDoneView;
    }
}
