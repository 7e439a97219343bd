/*
 * Collects whether the user has registered for the exam and, if so, an exam date and a target
 * score, writing each answer straight into the host ExamPlayBaseActivity. Tapping the signed-up
 * option reveals the date and score section. Picking a date stores the date and a day count and
 * reveals the score grid. Picking a score stores it and moves on. Tapping the not-signed-up option
 * clears the date and score and moves on at once. The type argument decides whether the header
 * graphics show and which activity method ends the step.
 */
package com.alsatia.ielts.ui.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.PageTracker;
import unnamed.cs;
import unnamed.cu;
import unnamed.da;
import unnamed.dg;

/**
 * Implements the score listener so the adapter's taps land in onScoreSelected. View clicks reach
 * onClick because the base class is itself a click listener, which is why initView can register
 * this.
 */
public class ExamPlanFragment extends BaseFragment2 implements ScoreListAdapter.OnScoreSelectListener {

    private TextView hasSignUpTv, hasNotSignUpTv, examDateTv;
    private View examDateLine;
    private View targetScoreLayout;
    private View examDate;
    /**
     * Built on first use in showDatePicker and kept, so later taps reuse the same instance and its
     * callbacks.
     */
    private dg datePicker;
    private RecyclerView scoreListRecyclerView;
    private ScoreListAdapter scoreAdapter;
    private View setExamDataScoreLl;
    /**
     * Read from the "type" argument, 0 when absent. A value of 1 selects the compact mode handled
     * in initView and goToNextStep.
     */
    private int type;
    private ImageView topBgIv;
    private LinearLayout topIndex;
    private ExamPlayBaseActivity activity;

    /**
     * Passes type through the arguments bundle so it survives fragment re-creation, which a
     * constructor parameter would not.
     */
    public static ExamPlanFragment newInstance(int type) {
        ExamPlanFragment fragment = new ExamPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they exist for any base-class work in that
        // call. The cast requires the host activity to be an ExamPlayBaseActivity.
        activity = (ExamPlayBaseActivity) getActivity();
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_collection_examplan;
    }

    @Override
    protected void initView(View view) {
        hasSignUpTv = (TextView) view.findViewById(R.id.has_sign_up);
        hasNotSignUpTv = (TextView) view.findViewById(R.id.has_not_sign_up);
        examDateTv = (TextView) view.findViewById(R.id.exam_date_tv);
        examDateLine = view.findViewById(R.id.exam_date_line);
        targetScoreLayout = view.findViewById(R.id.target_score_layout);
        examDate = view.findViewById(R.id.exam_date);

        hasSignUpTv.setOnClickListener(this);
        hasNotSignUpTv.setOnClickListener(this);
        examDateTv.setOnClickListener(this);
        examDateLine.setOnClickListener(this);
        setExamDataScoreLl = view.findViewById(R.id.set_exam_data_score_ll);
        topBgIv = (ImageView) view.findViewById(R.id.top_bg_iv);
        topIndex = (LinearLayout) view.findViewById(R.id.top_index);

        scoreListRecyclerView = (RecyclerView) view.findViewById(R.id.score_list_recyclerview);
        // Scores are laid out three per row.
        scoreListRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        scoreAdapter = new ScoreListAdapter(getActivity());
        scoreAdapter.setListener(this);
        scoreListRecyclerView.setAdapter(scoreAdapter);
        // Type 1 drops the header image and index strip, and every other value shows them.
        if (type == 1) {
            topBgIv.setVisibility(View.GONE);
            topIndex.setVisibility(View.GONE);
        } else {
            topBgIv.setVisibility(View.VISIBLE);
            topIndex.setVisibility(View.VISIBLE);
        }
    }

    private void showDatePicker() {
        if (datePicker == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();

            // Start is today's calendar date. set() leaves the current time of day from
            // getInstance in place.
            startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
            // End is the last day of the year three years ahead. Month index 11 is December
            // because Calendar months start at 0.
            endDate.set(selectedDate.get(Calendar.YEAR) + 3, 11, 31);
            datePicker = new cs(getActivity(), new da() {
                @Override
                public void a(Date date, View v) {//选中事件回调
                    // Shows the chosen day as year, month and day, with a formatter built per
                    // pick.
                    SimpleDateFormat s = new SimpleDateFormat("yyyy 年 MM 月 dd 日", Locale.getDefault());
                    examDateTv.setText(s.format(date));
                    datePicker.f();
                    // The date is stored as whole seconds since the epoch. The same seconds value
                    // feeds calculateDaysUntil, which multiplies it back to milliseconds.
                    activity.setExamDate((int) (date.getTime() / 1000L));
                    activity.setExamDays(calculateDaysUntil((int) (date.getTime() / 1000L)));
                    // Only after a date is chosen does the line take the highlight colour and the
                    // target score grid appear.
                    examDateLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_FDA900));
                    targetScoreLayout.setVisibility(View.VISIBLE);
                }
            }).a(R.layout.time_pickerview_custom_options, new cu() {

                @Override
                public void customLayout(View v) {
                    TextView sure = (TextView) v.findViewById(R.id.score_pickview_ok);
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            datePicker.m();
                        }
                    });
                }
            })
                    .a(new boolean[]{true, true, true, false, false, false})
                    .a(Calendar.getInstance())
                    .i(24)
                    .b(false)
                    .a(startDate, endDate)
                    .a(false)
                    .c(false)
                    .j(Color.parseColor("#19000000"))
                    .a();
        }
        datePicker.b(false);
        datePicker.d();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.has_sign_up:
                hasSignUpTv.setSelected(true);
                hasNotSignUpTv.setSelected(false);
                // Signing up only reveals the date and score section. The step does not advance
                // until a score is chosen.
                activity.setRegExam(1);
                setExamDataScoreLl.setVisibility(View.VISIBLE);
                trackEvent(AnalyticsEvents.ieltsApp13);
                break;

            case R.id.has_not_sign_up:
                hasNotSignUpTv.setSelected(true);
                hasSignUpTv.setSelected(false);
                // Not signed up resets the date to 0 and the target score to -1 before advancing,
                // so picks made earlier in the signed-up branch do not carry over.
                activity.setRegExam(0);
                setExamDataScoreLl.setVisibility(View.GONE);
                activity.setExamDate(0);
                activity.setTargetScore(-1);
                goToNextStep();
                trackEvent(AnalyticsEvents.ieltsApp12);
                break;

            case R.id.exam_date_tv:
            case R.id.exam_date_line:
                showDatePicker();
                trackEvent(AnalyticsEvents.ieltsApp14);
                break;
        }
        // Runs for every click after the local handling, including ids not listed above.
        super.onClick(v);
    }

    @Override
    public void onScoreSelected(View view, int position, String score) {
        // Positions map to stored scores offset by 11: the first cell stores 11 and the fourth
        // stores 14. The score text itself is not used.
        activity.setTargetScore(position + 11);
        goToNextStep();
        trackEvent(AnalyticsEvents.ieltsApp15);
    }

    /**
     * Type 1 ends the step with updateExamPlan, and any other type advances to the exam fragment.
     */
    public void goToNextStep() {
        if (type == 1) {
            activity.updateExamPlan();
        } else {
            activity.showExamFragment();
        }
    }

    /**
     * Takes a time in seconds since the epoch and returns whole days from now, truncated toward
     * zero. It returns -1 for a non-positive input or for a time a full day or more in the past.
     * Example: 3 days 5 hours ahead gives 277,200,000 ms, then 277,200 s, 4,620 min, 77 h and 3
     * days. A time 5 hours past gives -5 h, which divides to 0 days and returns 0.
     */
    public int calculateDaysUntil(int millis) {
        int days = -1;
        if (millis > 0) {
            Date nowDate = new Date(System.currentTimeMillis());
            Date futureDate = new Date((long) millis * 1000L);
            Long diff = futureDate.getTime() - nowDate.getTime();
            int sec = (int) (diff / 1000L);
            int min = sec / 60;
            int hour = min / 60;
            int day = hour / 24;
            if (day >= 0) {
                days = day;
            }
        }
        return days;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page label so the paired tracking calls match.
        PageTracker.onPageStart("用户信息引导-是否报名");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("用户信息引导-是否报名");
    }


}
