/*
 * Inflates its own child layout and starts hidden. showLoading, showNetworkError and hide switch
 * between the spinner and the error panel, starting or stopping the background animation so it
 * never keeps running behind a hidden image. The retry button acts only when a listener is set; it
 * then shows loading before calling the listener, so the page shows loading while it requests
 * again.
 */
package com.alsatia.phonetic.view.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.ResourceIds;

/**
 * 覆盖在页面内容之上的状态层：加载中、网络错误（点击重试），或隐藏。
 */
public class EmptyLayout extends FrameLayout {

    private ImageView loadingImage;
    private View errorLayout;
    private OnNetworkRetryListener retryListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, ResourceIds.layout.phonetic_empty_layout, this);
        loadingImage = (ImageView) findViewById(ResourceIds.id.phonetic_empty_loading_iv);
        errorLayout = findViewById(ResourceIds.id.phonetic_empty_error_ll);
        // 点击重试按钮：先切回加载状态，再交给页面重新请求
        findViewById(ResourceIds.id.phonetic_empty_retry_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    showLoading();
                    retryListener.onNetworkRetry();
                }
            }
        });
        // 拦截点击，防止触到下面的内容
        setClickable(true);
        // Hidden until a page asks for a state, so adding the layer never covers content by
        // itself.
        setVisibility(GONE);
    }

    public void setOnNetworkRetryListener(OnNetworkRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        // The animation starts only when the image background is an AnimationDrawable; any other
        // background is simply shown.
        Drawable drawable = loadingImage.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * 显示网络错误与重试按钮
     */
    public void showNetworkError() {
        setVisibility(VISIBLE);
        stopLoading();
        loadingImage.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }

    /**
     * 隐藏整个状态层
     */
    public void hide() {
        stopLoading();
        setVisibility(GONE);
    }

    /**
     * Shared by showNetworkError and hide; a background that is not an AnimationDrawable is left
     * alone.
     */
    private void stopLoading() {
        Drawable drawable = loadingImage.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /**
     * 网络错误页点击重试的回调
     */
    public interface OnNetworkRetryListener {
        void onNetworkRetry();
    }
}
