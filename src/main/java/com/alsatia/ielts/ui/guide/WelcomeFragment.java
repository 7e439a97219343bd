/*
 * Shows the welcome screen of the user-info guide with two exits. Submit continues to the exam
 * history step in the host activity, and skip returns home. Each exit sends its own analytics
 * event after navigating.
 */
package com.alsatia.ielts.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;

import unnamed.PageTracker;

/**
 * 欢迎用户填写用户信息
 */
public class WelcomeFragment extends BaseFragment2 implements View.OnClickListener {

    private TextView skipTv;
    private ExamPlayBaseActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Cast before super.onCreate, so the host must be an ExamPlayBaseActivity.
        activity = (ExamPlayBaseActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_collection_userinfo;
    }

    @Override
    protected void initView(View view) {
        skipTv = (TextView) view.findViewById(R.id.fragment_collection_userinfo_skip_tv);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showExamHistoryFragment();
                trackEvent(AnalyticsEvents.ieltsApp8);
            }
        });
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.backToHome();
                trackEvent(AnalyticsEvents.ieltsApp7);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking starts on resume and ends on pause under the same page label.
        PageTracker.onPageStart("用户信息引导-欢迎页");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("用户信息引导-欢迎页");
    }

}
