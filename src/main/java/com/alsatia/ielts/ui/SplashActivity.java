package com.alsatia.ielts.ui;

import android.content.Intent;

import com.alsatia.account.ui.AccountActivity;
import com.alsatia.account.ui.AccountNavigator;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;

import unnamed.AccountManager;

/**
 * Launcher: opens the home screen for a logged-in user, else the account screen, and the home
 * screen once the account screen reports a login.
 */
public class SplashActivity extends BaseActivity implements AccountNavigator.NavigationListener {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        AccountNavigator.getInstance().setListener(this);
        if (!AccountManager.getInstance().isLoggedIn(this)) {
            startActivity(new Intent(this, AccountActivity.class));
        } else {
            HomeActivity.start(this);
            finish();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLoginRequested() {
        HomeActivity.start(this);
        finish();
    }

    @Override
    public void onRegisterRequested() {
        finish();
    }
}
