/*
 * Hosts the two-step password reset flow in one container. It first shows FindPasswordFragment.
 * When that fragment reports a validation token through onValidateToken, it swaps in
 * ResetPasswordFragment built with that token. Both fragments are created lazily and kept in
 * fields, so showing a step again reuses the same instance.
 */
package com.alsatia.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsatia.account.ui.base.BaseActivity;

import unnamed.R;

/**
 * 忘记密码界面
 */

public class ResetPasswordActivity extends BaseActivity implements FindPasswordFragment.ValidateTokenListener{
    private Fragment currentFragment2;
    private FindPasswordFragment resetFragment;
    private ResetPasswordFragment resultFragment;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ResetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        showResetFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    public void showResetFragment() {
        if (resetFragment == null) {
            resetFragment = new FindPasswordFragment();
        }
        switchFragment(R.id.fragment_reset_password, resetFragment);
    }

    public void showResultFragment(String validateToken) {
        if (resultFragment == null) {
            // The token is bound only on first creation; a later call with another token reuses
            // the fragment built with the first one.
            resultFragment = ResetPasswordFragment.newInstance(validateToken);
        }
        switchFragment(R.id.fragment_reset_password, resultFragment);
    }

    /**
     * 接口，从第一个忘记密码页面跳转到第二个修改密码界面
     *
     * @param validateToken 验证token
     */
    @Override
    public void onValidateToken(String validateToken) {
        showResultFragment(validateToken);
    }

}
