/*
 * Base activity that fixes the startup order for subclasses: set the layout, build the UI, then
 * fetch data. It also tracks a current BaseFragment for hide/show or replace switching, and it
 * lazily creates loading and network-error overlays that are added once to a parent view and then
 * only toggled between visible and gone. A tap on the error overlay hides it and calls the
 * subclass's netErrorCallback. A single prompt dialog is reused across calls and dismissed in
 * onDestroy.
 */
package com.alsatia.wordreview.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alsatia.wordreview.ui.dialog.SureCancelPromptDialog;

import unnamed.AppResources;

/**
 * 这里封装了activitiy和fragment之间切换的一些基础操作
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The Current fragment.
     */
    protected BaseFragment mCurrentFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState stops the framework from restoring saved
        // fragments, so after recreation the activity starts with none and mCurrentFragment begins
        // null.
        super.onCreate(null);
        // The layout must be set before initUI looks up views, and getInitialRequest runs last so
        // that requests can update views that already exist.
        setContentView(getContentViewId());
        initUI();
        getInitialRequest();
    }

    //获取布局ID
    public abstract int getContentViewId();
    //初始化UI操作，children中都需要实现自己的初始化UI逻辑
    public abstract void initUI();
    //需要获取数据的务必在这里实现请求
    public abstract void getInitialRequest();
    //网络错误的时候点击重试所要调用的方法
    public abstract void netErrorCallback();

    /**
     * 在Android5.0以上设置状态栏透明化
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    public void setWindowStatusBarColor() {
        // Any failure while setting the bar is only printed, so the status bar keeps its previous
        // color.
        try {
            final Window window = this.getWindow();
            //Android 5.0 之后设置透明的状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // An alpha of 00 makes the color fully transparent.
            window.setStatusBarColor(Color.parseColor("#00000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    // 标记好fragment，方便后续转换
    public void switchFragment(int containerViewId, BaseFragment fragment, int enter, int exit) {
        // Passing -1 for either enter or exit skips the custom animations.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        //这里判断是否传入自定义动画
        if (enter != -1 && exit != -1) {
            transaction.setCustomAnimations(enter,exit);
        }
        // The first switch to a fragment adds it, tagged with its class name, and hides the
        // previous one; later switches only hide the current fragment and show the target, which
        // keeps its view and state.
        if (!fragment.isAdded()) {
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            transaction.add(containerViewId, fragment, fragment.getClass()
                    .getName());
        } else {
            transaction.hide(mCurrentFragment).show(fragment);
        }

        // The current fragment is updated before the commit, so getCurrentFragment already returns
        // the target while the transaction is still pending.
        mCurrentFragment = fragment;
        // This commit does not throw after onSaveInstanceState, but the change can be lost if the
        // activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike switchFragment, this always applies the animations and removes whatever is in the
     * container, so a fragment replaced here cannot later be shown again by switchFragment.
     */
    void replaceFragment(int containerViewId, BaseFragment fragment,int enter, int exit) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enter,exit);
        transaction.replace(containerViewId, fragment);
        mCurrentFragment = fragment;
        transaction.commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment(){
        return mCurrentFragment;
    }


    /* 统一处理加载和网络错误的情况 */
    private View mLoadingView;
    private View mErrorView;
    private ViewGroup mLoading;
    private ViewGroup mNetLoading;

    /**
     * The retry button ends up here, and the subclass decides what to request again.
     */
    public void retry() {
        netErrorCallback();
    }

    private SureCancelPromptDialog mPromptDialog;
    /**
     * 显示加载的动画
     */
    @SuppressLint("InflateParams")
    public void showLoading(ViewGroup parent){
        // The loading view is inflated and attached only once, to the first parent passed; later
        // calls ignore parent, so showLoading(a) then showLoading(b) still shows the view in a.
        if(mLoadingView == null){
            mLoadingView = View.inflate(this, AppResources.layout.word_review_loading, null);
            parent.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLoading = parent;
        }
        // The parent container is hidden in hideLoading, so it must be made visible again here
        // along with the view.
        mLoading.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载的动画
     */
    public void hideLoading(){
        // Before the first showLoading there is nothing to hide and the call does nothing.
        if(mLoadingView != null){
            mLoadingView.setVisibility(View.GONE);
            mLoading.setVisibility(View.GONE);
        }
    }


    /**
     * 显示网络错误
     */
    @SuppressLint("InflateParams")
    public void showError(ViewGroup parent){
        // Same one-time attach as the loading view: only the first parent passed is used.
        if(mErrorView == null){
            mErrorView = View.inflate(this, AppResources.layout.word_review_net_error, null);
            parent.addView(mErrorView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            mNetLoading = parent;
        }

        // The listener is set again on every call, replacing the previous one, so one tap runs
        // hideError and retry exactly once.
        mErrorView.findViewById(AppResources.id.net_error_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideError();
                retry();
            }
        });
        mNetLoading.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏网络错误
     */
    public void hideError(){
        if(mErrorView != null){
            mNetLoading.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
        }
    }

    private String mDialogTipStr;

    public SureCancelPromptDialog showPromptDialog(Activity activity, Boolean isRestart, String title) {
        // The dialog is built once with the first activity passed, and later calls reuse that
        // instance.
        if (mPromptDialog == null) {
            mPromptDialog= new SureCancelPromptDialog(activity);
        }
        // The dialog is shown before its texts are set, and highlight position 1 is applied on
        // every call.
        mPromptDialog.show();
        mPromptDialog.setHighlightPosition(1);
        mPromptDialog.setTitle(title);
        // isRestart is unboxed here, so a null Boolean throws a NullPointerException.
        if (isRestart) {
            mPromptDialog.isVisibilityDescription(isRestart);
            mPromptDialog.setLeftBtnText("重新开始");
        } else {
            // The exit case shows a fixed "can continue next time" description and a "confirm
            // exit" left button; the restart case instead passes true to isVisibilityDescription
            // and uses a "restart" left button.
            mPromptDialog.setDescription("（下次可继续测评）");
                mPromptDialog.setLeftBtnText("确定退出");

        }
        return mPromptDialog;
    }

    public void setTipStr(String tipStr) {
        mDialogTipStr = tipStr;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the reused dialog from staying attached to the destroyed
        // activity's window.
        if (mPromptDialog != null) {
            mPromptDialog.dismiss();
        }
    }

}
