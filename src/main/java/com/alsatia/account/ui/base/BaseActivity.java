package com.alsatia.account.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import unnamed.PageTracker;

/**
 * Base screen of the account module: subclasses supply the layout, views and data, and switch
 * their pages with switchFragment.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Fragment currentFragment;

    /**
     * The saved state is passed as null, as in the other modules' base screens, so the fragments
     * of the old screen are not restored beside the ones that initViews adds after a recreation.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(getLayoutId());
        initViews();
        initData();
    }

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

    /**
     * Shows "to" in container "id" and hides the current fragment instead of removing it, so
     * hidden fragments keep their state and get onHiddenChanged.
     */
    public void switchFragment(int id, Fragment to) {
        if (to == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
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

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();
}
