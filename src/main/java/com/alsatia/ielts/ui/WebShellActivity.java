/*
 * The launch helpers pack a URL, a title and a login-token flag into the intent. initViews takes
 * the web fragment from the layout and hands it the title, the flag and a close listener; initData
 * then loads the URL. Back presses go to the fragment, and its WebView is destroyed before the
 * activity. initViews must run before initData, the back handler and onDestroy, since all of them
 * use webFragment.
 */
package com.alsatia.ielts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;

/**
 * 网页壳：整页显示一个网页，标题栏显示传入的标题；返回键先在网页内回退，回退到头后关闭页面
 */
public class WebShellActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LOGIN_TOKEN = "useLoginToken";

    private com.alsatia.specialbreak.special.WebViewFragment webFragment;

    /**
     * Behaves exactly like startWithTitle, so the flag is false and no login token is appended.
     */
    public static void start(Context context, String url, String title) {
        startWithTitle(context, url, title);
    }

    public static void startWithTitle(Context context, String url, String title) {
        context.startActivity(newIntent(context, url, title, false));
    }

    /**
     * useLoginToken 为 true 时网址后附带登录 loginToken
     */
    public static void startWithToken(Activity activity, String url, String title, boolean useLoginToken) {
        activity.startActivity(newIntent(activity, url, title, useLoginToken));
    }

    /**
     * The flag is always written, so the plain starters leave false in the intent.
     */
    private static Intent newIntent(Context context, String url, String title, boolean useLoginToken) {
        Intent intent = new Intent(context, WebShellActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_LOGIN_TOKEN, useLoginToken);
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_shell;
    }

    @Override
    public void initViews() {
        // The layout's fragment must be the specialbreak WebViewFragment or a subclass of it, or
        // this cast fails.
        webFragment = (com.alsatia.specialbreak.special.WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_webview);
        webFragment.setCustomTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webFragment.setUseLoginToken(getIntent().getBooleanExtra(EXTRA_LOGIN_TOKEN, false));
        webFragment.setCloseListener(new com.alsatia.specialbreak.special.WebViewFragment.CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        webFragment.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back is handed only to the fragment; the activity closes only when the fragment calls
        // the close listener set in initViews.
        webFragment.goBack();
    }

    @Override
    protected void onDestroy() {
        webFragment.destroyWebView();
        super.onDestroy();
    }
}
