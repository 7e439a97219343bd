/*
 * Entry point of the first-run guide, which collects exam plan answers through the fragments of
 * ExamPlayBaseActivity. It records an analytics event, makes the status bar transparent and opens
 * on WelcomeFragment.
 */
package com.alsatia.ielts.ui.guide;

import android.app.Activity;
import android.content.Intent;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.R;

import unnamed.ActivityStyleHelper;

public class UserInfoCollectionActivity extends ExamPlayBaseActivity {

    public static void launch(Activity whichActivity) {
        Intent intent = new Intent(whichActivity, UserInfoCollectionActivity.class);
        whichActivity.startActivity(intent);
        whichActivity.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_userinfo_collection;
    }

    @Override
    public void initViews() {
        trackEvent(AnalyticsEvents.ieltsApp6);
        ActivityStyleHelper.setTranslucent(this);
        ActivityStyleHelper.setStatusBarColor(this, R.color.transparence);
        showIdentityFragment();
    }

    @Override
    public void initData() {

    }
}
