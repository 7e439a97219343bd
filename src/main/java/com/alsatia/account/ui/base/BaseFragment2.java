/*
 * Keeps the inflated view for the fragment's lifetime, so a later onCreateView returns the same
 * view without running initViews or bindViews again.
 */
package com.alsatia.account.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base page of the account module: inflates getLayoutId() once and hands the view to the
 * subclass's hook, initViews or bindViews.
 */
public abstract class BaseFragment2 extends Fragment {

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // initViews always runs before bindViews, each once per instance.
            initViews(rootView);
            bindViews(rootView);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    protected void initViews(View rootView) {
    }

    protected void bindViews(View view) {
    }
}
