/*
 * Inflates the subclass layout and passes it to initViews. It remembers the last requested state,
 * so a showLoading or showNetworkError called before addEmptyLayout takes effect once the layer is
 * added. applyState is the one place that maps the state onto the layer.
 */
package com.alsatia.phonetic.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsatia.phonetic.view.views.EmptyLayout;

/**
 * 音标模块Fragment基类：子类提供布局并初始化控件；基类负责加载中/网络错误状态层。
 */
public abstract class BaseFragment2 extends Fragment {

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;

    private EmptyLayout emptyLayout;
    /**
     * 状态层建好之前请求的状态，建好时补上（加载可能在视图创建前就开始）
     */
    private int state = STATE_HIDDEN;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes3(), container, false);
        initViews(view);
        return view;
    }

    public abstract int getLayoutRes3();

    protected abstract void initViews(View view);

    /**
     * 在container最上层铺满一个状态层，供showLoading/showNetworkError使用
     */
    public void addEmptyLayout(ViewGroup container) {
        emptyLayout = new EmptyLayout(getContext());
        container.addView(emptyLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: if showLoading ran first, state is STATE_LOADING, and the new layer starts its
        // loading animation at once.
        applyState();
    }

    /**
     * Unlike the states, a listener set before the layer exists is dropped rather than kept.
     */
    public void setEmptyLayoutListener3(EmptyLayout.OnNetworkRetryListener listener) {
        if (emptyLayout != null) {
            emptyLayout.setOnNetworkRetryListener(listener);
        }
    }

    public void showLoading() {
        state = STATE_LOADING;
        applyState();
    }

    public void hideLoading() {
        state = STATE_HIDDEN;
        applyState();
    }

    public void showNetworkError() {
        state = STATE_ERROR;
        applyState();
    }

    private void applyState() {
        if (emptyLayout == null) {
            return;
        }
        if (state == STATE_LOADING) {
            emptyLayout.showLoading();
        } else if (state == STATE_ERROR) {
            emptyLayout.showNetworkError();
        } else {
            emptyLayout.hide();
        }
    }
}
