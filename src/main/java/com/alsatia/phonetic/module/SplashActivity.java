/*
 * Routes the user at launch. A logged-in user goes straight to the main phonetic screen. Otherwise
 * the account screen opens, and this activity waits for the shared AccountNavigator to report a
 * login or registration request.
 */
package com.alsatia.phonetic.module;

import android.content.Context;
import android.content.Intent;

import com.alsatia.account.ui.AccountActivity;
import com.alsatia.account.ui.AccountNavigator;
import com.alsatia.phonetic.view.PhoneticMainActivity;
import com.alsatia.phonetic.view.base.BaseActivity;

import unnamed.AccountManager;
import unnamed.ResourceIds;

public class SplashActivity extends BaseActivity implements AccountNavigator.NavigationListener {

    public AccountNavigator presenter;
    private boolean launched;
    private Context context;

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.activity_splash;
    }

    @Override
    public void initViews() {
        context = this;
        presenter = AccountNavigator.getInstance();
        // The listener is set on the singleton before the account screen starts, so its callbacks
        // reach this instance. The splash stays alive underneath until one of them finishes it.
        presenter.setListener(this);
        if (!AccountManager.getInstance().isLoggedIn(this)) {
            startActivity(new Intent(this, AccountActivity.class));
        } else {
            startActivity(new Intent(this, PhoneticMainActivity.class));
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoginRequested() {
        startActivity(new Intent(this, PhoneticMainActivity.class));
        finish();
    }

    @Override
    public void onRegisterRequested() {
        finish();
    }
}
