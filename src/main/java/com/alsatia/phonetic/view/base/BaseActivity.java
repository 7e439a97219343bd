/*
 * onCreate fixes the order: layout, then initViews, then initData. The status layer exists only
 * after a subclass calls addEmptyLayout; until then every show, hide and listener call is skipped.
 * A load started in initData before the layer is added therefore shows nothing.
 */
package com.alsatia.phonetic.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.alsatia.phonetic.view.views.EmptyLayout;

/**
 * 音标模块Activity基类：子类提供布局、初始化控件和数据；基类负责加载中/网络错误状态层。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private EmptyLayout emptyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * 在container最上层铺满一个状态层，供showLoading/showNetworkError使用
     */
    public void addEmptyLayout(ViewGroup container) {
        emptyLayout = new EmptyLayout(this);
        // Added last, so it draws above the container's other children and, being clickable, takes
        // their touches while shown.
        container.addView(emptyLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setEmptyLayoutListener2(EmptyLayout.OnNetworkRetryListener listener) {
        if (emptyLayout != null) {
            emptyLayout.setOnNetworkRetryListener(listener);
        }
    }

    public void showLoading() {
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
    }

    public void hideLoading() {
        if (emptyLayout != null) {
            emptyLayout.hide();
        }
    }

    public void showNetworkError() {
        if (emptyLayout != null) {
            emptyLayout.showNetworkError();
        }
    }
}
