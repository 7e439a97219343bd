/*
 * Routes the launch by login state. initViews registers this screen with the account navigator and
 * opens the account screen for a guest. initData starts the user-info request for a logged-in
 * user. On success the callback picks the next screen and finishes the splash; on error it passes
 * the content view to showError. The navigator later calls onLoginRequested, which runs both steps
 * again.
 */
package com.alsatia.ielts.ui;

import android.content.Intent;
import android.view.ViewGroup;

import com.alsatia.account.ui.AccountActivity;
import com.alsatia.account.ui.AccountNavigator;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.UserInfo;
import com.alsatia.ielts.ui.guide.UserInfoCollectionActivity;
import com.google.gson.Gson;

import unnamed.AccountManager;
import unnamed.HttpTaskFactory;
import unnamed.PreferenceHelper;
import unnamed.TokenRefreshCallback;

/**
 * Launcher: opens the account screen when nobody is logged in; for a logged-in user it loads the
 * user info with the exam plan, stores it where the home screens read it, and opens the plan
 * survey while the plan is still to be filled in, else the home screen.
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
        }
    }

    @Override
    public void initData() {
        if (AccountManager.getInstance().isLoggedIn(this)) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        // No query parameters are sent, and the body is parsed as UserInfo, whose data field holds
        // the user info actually used.
        HttpTaskFactory.getTask().getWithParams("https://ielts-api.example/examPlanInfo/findExamPlanInfo", null,
                new TokenRefreshCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo response) {
                        UserInfo userInfo = response.getData();
                        // The same object is stored twice: as JSON in preferences under
                        // "user_info", and in memory in UserInfoManager.
                        PreferenceHelper.putString2(SplashActivity.this, "user_info", new Gson().toJson(userInfo));
                        UserInfoManager.getInstance().setUserInfo(userInfo);
                        // Only the value 1 sends the user to the survey; any other value opens the
                        // home screen.
                        if (userInfo.getNeedFillUserInfo() == 1) {
                            UserInfoCollectionActivity.launch(SplashActivity.this);
                        } else {
                            HomeActivity.start(SplashActivity.this);
                        }
                        // Finishing after either launch keeps the splash screen out of the back
                        // stack.
                        finish();
                    }

                    @Override
                    public void onError(String errorResponse) {
                        showError((ViewGroup) findViewById(android.R.id.content));
                    }
                }, UserInfo.class);
    }

    /**
     * After a login the user info is loaded; when the session was lost instead, the account
     * screen opens again.
     */
    @Override
    public void onLoginRequested() {
        initViews();
        initData();
    }

    @Override
    public void onRegisterRequested() {
        finish();
    }
}
