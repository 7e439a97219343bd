/*
 * Keeps the parent fragment's behaviour with its own layout. The three public methods only
 * forward, under other names, to the parent's login-token, title-visibility and destroy calls.
 */
package com.alsatia.ielts.ui;

import com.alsatia.ielts.R;

/**
 * 内嵌浏览fragment（提分课）
 * 同 specialbreak 的 WebViewFragment，但网页放在 ScrollWebView 里，滚动位置经 ListenerHolder 通知出去
 */
public class WebViewFragment extends com.alsatia.specialbreak.special.WebViewFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    public void setLoginTokenEnabled(boolean enabled) {
        setUseLoginToken(enabled);
    }

    public void setTitleBarVisibility(int visibility) {
        setTitleVisibility(visibility);
    }

    public void release() {
        destroyWebView();
    }
}
