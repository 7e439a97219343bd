/*
 * Builds the page view once per fragment and keeps it, so a later onCreateView returns the same
 * view without calling initView again. Layout and view hooks forward through several levels, each
 * defaulting to the next, down to getLayoutId and initViews. Messages sent to handler go to
 * handleMessage2, and page tracking pairs startPage in onResume with endPage in onPause.
 */
package com.alsatia.ielts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import unnamed.PageTracker;

/**
 * Base page: inflates the layout that a subclass names once, hands it to initView, and reports the
 * page and its events to analytics under pageName.
 */
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

    protected View rootView;
    protected String pageName;
    /**
     * Created with no looper argument, so it is bound to the thread that constructs the fragment
     * and handles messages there.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMessage2(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes2(), container, false);
            initView(rootView);
        }
        return rootView;
    }

    public int getLayoutRes2() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    protected void initView(View view) {
        initViews(view);
    }

    protected void initViews(View view) {
    }

    /**
     * Called when the page comes into view and should load its data.
     */
    public void onLazyLoad() {
    }

    protected void handleMessage2(Message msg) {
    }

    public boolean shouldHideKeyboard() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages that leave pageName null are never reported; it has to be set before onResume for
        // the start and end calls to pair up.
        if (pageName != null) {
            PageTracker.startPage(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageName != null) {
            PageTracker.endPage(pageName);
        }
    }

    public void trackEvent(String eventId) {
        // Events are dropped silently while the fragment is not attached to an activity.
        if (getActivity() != null) {
            PageTracker.trackEvent(getActivity(), eventId);
        }
    }

    public void trackEvent(String eventId, Map<String, String> params) {
        if (getActivity() != null) {
            PageTracker.trackEventWithParams(getActivity(), eventId, params);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
