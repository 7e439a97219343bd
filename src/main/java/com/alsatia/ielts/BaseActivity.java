/*
 * Runs a fixed start order for each screen: set the layout from getLayoutResId, then initViews,
 * then initData. Screens can override at several levels, since each default only forwards to the
 * next hook, getLayoutResId to getLayoutId and initViews to initView. The class also shows
 * fragments in one container, lays loading and error overlays over a container the screen passes
 * in, and forwards page and event tracking to PageTracker.
 */
package com.alsatia.ielts;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;

import unnamed.PageTracker;

/**
 * Base screen: subclasses supply the layout, views and data; the base class also switches
 * fragments, shows the loading and error overlays and reports analytics events.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected BaseFragment2 currentFragment;
    private View loadingView;
    private View errorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initViews();
        initData();
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    /**
     * The default 0 names no layout, so a screen must override this or getLayoutResId.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * An override that doesn't call super skips initView.
     */
    public void initViews() {
        initView();
    }

    public void initView() {
    }

    public abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onActivityPause(this);
    }

    public void trackEvent(String eventId) {
        PageTracker.trackEvent(this, eventId);
    }

    public void trackEvent(String eventId, Map<String, String> params) {
        PageTracker.trackEventWithParams(this, eventId, params);
    }

    /**
     * Shows "to" in container "id", hiding the current fragment. Pass -1 for either animation to
     * skip animations.
     */
    public void switchFragment(int id, BaseFragment2 to, int startAnim, int endAnim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Animations are set only when both ids are given; a single -1 skips both.
        if (startAnim != -1 && endAnim != -1) {
            transaction.setCustomAnimations(startAnim, endAnim);
        }
        // There is no early return here: switching to the page already shown commits a transaction
        // that only shows it again.
        if (currentFragment != null && currentFragment != to) {
            transaction.hide(currentFragment);
        }
        if (!to.isAdded()) {
            transaction.add(id, to, to.getClass().getName());
        } else {
            transaction.show(to);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = to;
    }

    @Override
    public void onClick(View view) {
    }

    public void showLoading(ViewGroup container) {
        if (loadingView == null) {
            loadingView = View.inflate(this, R.layout.special_loading, null);
            // The overlay is created and added on the first call only; later calls reuse it where
            // it was first added and ignore their container argument.
            container.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView loadingIcon = loadingView.findViewById(R.id.loading_icon);
        // A fresh frame animation is set and started on every call.
        AnimationDrawable animationDrawable =
                (AnimationDrawable) getResources().getDrawable(R.drawable.loading_frame_anim);
        loadingIcon.setBackground(animationDrawable);
        animationDrawable.start();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showError(ViewGroup container) {
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.soecial_error, null);
            container.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Each call sets a new retry listener, replacing the previous one.
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first lets a failing reload call showError again to bring the overlay
                // back.
                hideError();
                retry();
            }
        });
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The error overlay's retry: loads the data again.
     */
    public void retry() {
        // Re-runs the whole initData, so anything it sets up besides loading data is done again.
        initData();
    }

    /**
     * A screen's own start-again (the TPO results' redo); the screens that have one override it.
     */
    public void onRetry() {
    }
}
