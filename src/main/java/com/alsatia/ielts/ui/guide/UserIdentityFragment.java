/*
 * Asks for the user's identity from three options, stores it as 0, 1 or 2 in the host activity and
 * at once asks the activity to save the whole exam plan. The loading overlay starts hidden and is
 * handed to saveExamPlan together with its image, so the activity drives it during the save. The
 * tapped option stays marked, and a different earlier option is cleared.
 */
package com.alsatia.ielts.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;

import unnamed.PageTracker;

/**
 * 用户身份
 */
public class UserIdentityFragment extends BaseFragment2 {

    private LinearLayout studentSeniorLl, studentUniversityLl, employeeLl;
    private View selectedView;
    private int selectedIdentity;
    private ExamPlayBaseActivity activity;
    private RelativeLayout submitLoadingRl;
    private ImageView submitLoadingIv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a UserInfoCollectionActivity. It is held through the
        // ExamPlayBaseActivity type.
        activity = (UserInfoCollectionActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_collection_identity;
    }

    @Override
    protected void initView(View view) {
        submitLoadingRl = (RelativeLayout) view.findViewById(R.id.submit_loading_rl);
        submitLoadingIv = (ImageView) view.findViewById(R.id.submit_loading);
        submitLoadingRl.setVisibility(View.GONE);
        studentSeniorLl = (LinearLayout) view.findViewById(R.id.student_senior);
        studentUniversityLl = (LinearLayout) view.findViewById(R.id.student_university);
        employeeLl = (LinearLayout) view.findViewById(R.id.employee);
        studentSeniorLl.setOnClickListener(this);
        studentUniversityLl.setOnClickListener(this);
        employeeLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clears the previous option only when a different one is tapped. Re-tapping the same
        // option keeps it selected and saves again.
        if (selectedView != v && selectedView != null) {
            selectedView.setSelected(false);
        }
        switch (v.getId()) {
            case R.id.student_senior:
                // Each option maps to a fixed code: senior 0, university 1, employee 2. All three
                // send the same analytics event.
                selectedIdentity = 0;
                activity.setIdentity(selectedIdentity);
                activity.saveExamPlan(submitLoadingRl, submitLoadingIv);
                trackEvent(AnalyticsEvents.ieltsApp16);
                break;

            case R.id.student_university:
                selectedIdentity = 1;
                activity.setIdentity(selectedIdentity);
                activity.saveExamPlan(submitLoadingRl, submitLoadingIv);
                trackEvent(AnalyticsEvents.ieltsApp16);
                break;

            case R.id.employee:
                selectedIdentity = 2;
                activity.setIdentity(selectedIdentity);
                activity.saveExamPlan(submitLoadingRl, submitLoadingIv);
                trackEvent(AnalyticsEvents.ieltsApp16);
                break;
        }
        // The tapped view becomes the remembered selection that the next tap compares against.
        selectedView = v;
        selectedView.setSelected(true);
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart("用户信息引导-用户身份");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("用户信息引导-用户身份");
    }
}
