/*
 * Shows one web page under a title bar whose left button closes the screen; the URL and title come
 * from the launching Intent.
 */
package com.alsatia.account.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alsatia.account.ui.base.BaseActivity;

import unnamed.R;

/**
 * 网页页面（用户协议）。The caller puts a Bundle under "webActivity" with the "adUrl" and "title"
 * keys.
 */
public class AccountWebActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_web;
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.account_title_layout_left_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.account_title_layout_title);
        webView = (WebView) findViewById(R.id.account_web_view);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("webActivity");
        // Without the Bundle the page stays blank and untitled; without adUrl only the title is
        // shown.
        if (bundle != null) {
            titleView.setText(bundle.getString("title"));
            String url = bundle.getString("adUrl");
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_title_layout_left_btn) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen ends.
        webView.destroy();
        super.onDestroy();
    }
}
