/*
 * Hosts the login, phone-check and set-password pages in one container and moves between them as
 * the pages report back through the listener interfaces implemented here. Each page is created on
 * first use and afterwards only hidden and shown again, so its typed input survives switching. The
 * first page depends on the launching Intent, and Back steps from set-password to register to
 * login before leaving the screen.
 */
package com.alsatia.account.ui;

import com.alsatia.account.model.LoginResponse;
import com.alsatia.account.ui.base.BaseActivity;

import unnamed.AccountManager;
import unnamed.R;

/**
 * 登录注册页面：登录（账号密码/短信）、注册第一步（验证手机号）、注册第二步（设置密码）三个页面切换。
 * A successful login is saved through AccountManager and reported with AccountNavigator.goToLogin;
 * a finished registration is reported with goToRegister and leads back to the login page.
 */
public class AccountActivity extends BaseActivity implements LoginListener, LoginTabFragment.SwitchListener,
        RegisterFragment.RegisterListener, RegisterFragment2.OnFragmentActionListener {

    /**
     * With ACTION_REGISTER the screen opens on registration instead of login.
     */
    public static final String EXTRA_ACTION = "account_action";
    public static final String ACTION_REGISTER = "register";

    private LoginTabFragment loginFragment;
    private RegisterFragment registerFragment;
    private RegisterFragment2 setPasswordFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initViews() {
        // Any other or missing action value opens the login page.
        if (ACTION_REGISTER.equals(getIntent().getStringExtra(EXTRA_ACTION))) {
            showRegister();
        } else {
            showLogin();
        }
    }

    @Override
    public void initData() {
    }

    private void showLogin() {
        if (loginFragment == null) {
            loginFragment = LoginTabFragment.newInstance();
        }
        switchFragment(R.id.account_fragment_container, loginFragment);
    }

    private void showRegister() {
        if (registerFragment == null) {
            registerFragment = RegisterFragment.newInstance();
        }
        switchFragment(R.id.account_fragment_container, registerFragment);
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        // The account is stored first, so the saved login is in place before goToLogin runs and
        // the screen closes.
        AccountManager.getInstance().saveLoginInfo(this, loginResponse.getAccessToken(),
                loginResponse.getRefreshToken(), loginResponse.getUserId(),
                loginResponse.getUserName(), loginResponse.getAvatar());
        AccountNavigator.getInstance().goToLogin();
        finish();
    }

    @Override
    public void onSwitchToRegister() {
        showRegister();
    }

    @Override
    public void onSwitchToLogin() {
        showLogin();
    }

    /**
     * 手机号验证通过，进入设置密码页面
     */
    @Override
    public void onValidateSuccess(String accessValidateToken) {
        // A second validation reuses the existing set-password page; setToken replaces its old
        // token so the password is set with the newest one.
        if (setPasswordFragment == null) {
            setPasswordFragment = RegisterFragment2.newInstance(accessValidateToken);
        } else {
            setPasswordFragment.setToken(accessValidateToken);
        }
        switchFragment(R.id.account_fragment_container, setPasswordFragment);
    }

    @Override
    public void onRightClick() {
        showLogin();
    }

    @Override
    public void onLeftClick() {
        showRegister();
    }

    /**
     * 注册成功后回到登录页，用新账号登录
     */
    @Override
    public void onRegisterSuccess() {
        // The activity stays open here; only the page changes back to login.
        AccountNavigator.getInstance().goToRegister();
        showLogin();
    }

    @Override
    public void onBackPressed() {
        // The null checks keep a page that was never created from matching when currentFragment is
        // also null.
        if (currentFragment == setPasswordFragment && setPasswordFragment != null) {
            showRegister();
        } else if (currentFragment == registerFragment && registerFragment != null) {
            showLogin();
        } else {
            super.onBackPressed();
        }
    }
}
