/*
 * Hosts the curriculum web page in a child WebViewFragment and drives a custom title bar that sits
 * over it. The web fragment is set up once, guarded by loaded, from initView or from onLazyLoad,
 * whichever runs first; curriculumUrl must be set before then. The title bar starts hidden above
 * its parent by a negative top margin. A shared bounds listener slides it in as the page scrolls,
 * and it stays fully shown while the web view has history to go back to. The back-state listener
 * also switches the back button, the host activity's bottom bar and back lock, and the content
 * padding.
 */
package com.alsatia.ielts.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseVPFragment;
import com.alsatia.ielts.R;

import unnamed.ListenerHolder;
import unnamed.ScreenUtils;

/**
 * 首页-提分课
 */
public class CurriculumFragment extends BaseVPFragment {
    private WebViewFragment webFragment;
    private Context context;
    private boolean loaded;
    /**
     * Starts true, so the first initView loads the page without waiting for onLazyLoad.
     */
    private boolean resumed = true;

    private ImageView backButton;
    private TextView titleView;
    private ConstraintLayout titleLayout;
    private RelativeLayout.LayoutParams titleLayoutParams;
    private RelativeLayout rootLayout;
    private String curriculumUrl;

    public CurriculumFragment() {
        pageName = "提分课";
    }

    public void setCurriculumUrl(String curriculumUrl) {
        this.curriculumUrl = curriculumUrl;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_home_curriculum;
    }

    @Override
    protected void initView(View view) {
        // loaded keeps the web fragment from being set up twice when onLazyLoad has already done
        // it.
        if (resumed && !loaded) {
            loadWebFragment();
        }
        trackEvent(AnalyticsEvents.ieltsApp135);
        rootLayout = (RelativeLayout) view.findViewById(R.id.curriculum_root_rela);
        titleView = (TextView) view.findViewById(R.id.fragment_webview_title);
        titleLayout = (ConstraintLayout) view.findViewById(R.id.fragment_webview_title_rela);
        backButton = (ImageView) view.findViewById(R.id.fragment_webview_title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the web view back one page in its history; the back-state listener then
                // updates the bar.
                webFragment.goBack();
            }
        });
        titleLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // Top padding clears the status bar plus 5dp, and the bottom gets 5dp.
        titleLayout.setPadding(0, statusBarHeight + ScreenUtils.dpToPx(getContext(), 5.0F), 0, ScreenUtils.dpToPx(getContext(), 5.0F));
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The bar's height is only known after layout, so this waits for the first pass,
                // removes itself so it runs once, and then hides the bar fully above its parent.
                titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setTitleOffset(0);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        resumed = true;
        // Loads only once the fragment is attached, because loadWebFragment needs the child
        // fragment manager and resources.
        if (isAdded() && !loaded) {
            loadWebFragment();
        }
    }

    private void loadWebFragment() {
        loaded = true;
        // The cast assumes the child fragment with this id exists; every later call on webFragment
        // depends on it.
        webFragment = (WebViewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_webview);
        webFragment.setCustomTitle(getResources().getString(R.string.curriculum_title));
        webFragment.setLoginTokenEnabled(true);
        webFragment.setShowClose(false);
        webFragment.loadUrl(curriculumUrl);
        webFragment.setTitleBarVisibility(View.GONE);
        webFragment.setCloseListener(new WebViewFragment.CloseListener() {
            @Override
            public void onClose() {

            }
        });

        // With a title height of 100 and no back history, top 40 gives margin -60, so 40px of the
        // bar show. Top 150 resets the margin to 0. A negative top is ignored.
        ListenerHolder.getInstance().setListener(new ListenerHolder.BoundsListener() {
            @Override
            public void onBoundsChanged(int left, int top, int right, int bottom) {
                if (webFragment.canGoBack()) {
                    if (titleLayoutParams.topMargin != 0) {
                        resetTitleMargin();
                    }
                } else {
                    if (top < titleView.getHeight() && top >= 0) {
                        setTitleOffset(top);
                    } else if (top >= titleView.getHeight() && titleLayoutParams.topMargin != 0) {
                        resetTitleMargin();
                    }
                }
            }
        });

        webFragment.setBackStateListener(new WebViewFragment.BackStateListener() {
            @Override
            public void onBackStateChanged(boolean canGoBack) {
                // The visibility checks make the changes run only on a real transition, not on
                // every repeated callback.
                if (canGoBack) {
                    if (backButton.getVisibility() == View.INVISIBLE) {
                        backButton.setVisibility(View.VISIBLE);
                        resetTitleMargin();
                        ((HomeActivity)getActivity()).hideBottomBar();
                        // Pads the first child by the bar's height so content starts below the now
                        // fully shown bar.
                        rootLayout.getChildAt(0).setPadding(0, titleLayout.getHeight(), 0, 0);
                    }
                } else {
                    if (backButton.getVisibility() == View.VISIBLE) {
                        backButton.setVisibility(View.INVISIBLE);
                    }
                    setTitleOffset(0);
                    ((HomeActivity)getActivity()).showBottomBar();
                    rootLayout.getChildAt(0).setPadding(0, 0, 0, 0);
                }
                ((HomeActivity)getActivity()).setBackLocked(canGoBack);
            }
        });
    }

    /**
     * 加载网页-返回操作
     */
    public void handleBack() {
        // webFragment is null until loadWebFragment has run, so nothing is released before the
        // page loads.
        if (webFragment != null) {
            webFragment.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment's reference to the base class's cached root view.
        rootView = null;
    }

    /**
     * 重置TitleBar的外边距
     */
    public void resetTitleMargin() {
        titleLayoutParams.setMargins(0, 0, 0, 0);
        titleLayout.setLayoutParams(titleLayoutParams);
    }

    /**
     * 设置TitleBar相对于父布局的偏移值
     */
    public void setTitleOffset(int offset) {
        // The offset counts up from fully hidden: offset 0 gives a margin of minus the bar height,
        // and an offset equal to the height gives margin 0.
        titleLayoutParams.setMargins(0, -titleLayout.getHeight() + offset, 0, 0);
        titleLayout.setLayoutParams(titleLayoutParams);
    }
}
