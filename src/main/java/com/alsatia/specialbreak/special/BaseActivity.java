/*
 * Base for activities in this module. onCreate sets the subclass layout and then calls initViews
 * and initData in that order; retry reruns initData. The class also holds one current fragment,
 * switched by hiding and showing. It adds loading and error overlays, inflated on first use, to a
 * container the caller passes in. It reports resume and pause to PageTracker and keeps one
 * reusable exit-confirmation dialog, which is dismissed on destroy. The message hooks have empty
 * bodies for subclasses to override.
 */
package com.alsatia.specialbreak.special;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alsatia.specialbreak.AppResources;

import java.util.Map;

import unnamed.PageTracker;
import unnamed.TwoButtonDialog;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The fragment last passed to switchFragment; the next switch hides it.
     */
    protected BaseFragment2 currentFragment;
    private View loadingView;
    private View errorView;
    private TwoButtonDialog dialog;
    private String exitMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of the saved state keeps the superclass from restoring earlier
        // fragments, so each creation starts empty and fragments come back only through
        // switchFragment.
        super.onCreate(null);
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    public void setTransparentStatusBar() {
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams
                    .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A fully transparent colour; any exception from these window calls is printed and
            // ignored.
            window.setStatusBarColor(Color.parseColor("#00000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Passing -1 for either animation skips custom animations. A fragment not yet added is added
     * with its class name as tag, hiding the current one if there is one. An already added
     * fragment is shown while the current one is hidden. Example: switching A, then B, then A adds
     * A, then adds B while hiding A, then hides B and shows A.
     */
    public void switchFragment(int id, BaseFragment2 to, int startAnim, int endAnim) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        if (startAnim != -1 && endAnim != -1) {
            fragmentTransaction.setCustomAnimations(startAnim, endAnim);
        }
        if (!to.isAdded()) {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction
                    .add(id, to, to.getClass().getName())
                    .commit();
        } else {
            fragmentTransaction
                    .hide(currentFragment)
                    .show(to)
                    .commit();
        }
        currentFragment = to;
    }

    /**
     * Replaces every fragment in the container with the given one. commitAllowingStateLoss lets
     * the commit go through even after the activity state is saved, accepting that this change may
     * be lost on restore.
     */
    private void replaceFragment(int container, BaseFragment2 to,
                                 int startAnimRes, int endAnimRes) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(startAnimRes, endAnimRes);
        fragmentTransaction.replace(container, to);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onClick(View view) {

    }

    /**
     * The overlay is inflated and added only on the first call, so later calls ignore the
     * container argument and reuse the first one. Each call sets a freshly loaded frame animation
     * on the icon, starts it and makes the overlay visible.
     */
    public void showLoading(ViewGroup container) {
        if (loadingView == null) {
            loadingView = View.inflate(this, AppResources.LayoutRes.special_loading, null);
            container.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView loadingIcon = loadingView.findViewById(AppResources.IdRes.loading_icon);
        AnimationDrawable animationDrawable =
                (AnimationDrawable) getResources().getDrawable(AppResources.DrawableRes.loading_frame_anim);
        loadingIcon.setBackground(animationDrawable);
        animationDrawable.start();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The error overlay is inflated and added to the container only once, the same way as the
     * loading overlay.
     */
    public void showError(ViewGroup container) {
        if (errorView == null) {
            errorView = View.inflate(this, AppResources.LayoutRes.soecial_error, null);
            container.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The click listener is replaced on every call. A tap hides the overlay and then calls
        // retry, which reruns initData.
        errorView.findViewById(AppResources.IdRes.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
                retry();
            }
        });
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void retry() {
        initData();
    }

    /**
     * This hook and the two below have empty bodies; subclasses override the ones they need.
     */
    public void onTextMessage(String message) {

    }

    public void onPairMessage(String topic, String payload) {

    }

    public void onMapMessage(String topic, Map<String, String> payload) {

    }

    /**
     * The dialog is built once, with the first activity passed, and then reused. Each call shows
     * it and then sets style, title, text and listeners again. The text is exitMessage if set,
     * otherwise a default prompt. Confirming dismisses the dialog and finishes the activity passed
     * to this call; cancelling only dismisses it.
     */
    public void showExitDialog(final Activity activity) {
        if (dialog == null) {
            dialog = new TwoButtonDialog(activity);
        }
        dialog.show();
        dialog.setStyle(1);
        dialog.setTitle("提示");
        if (exitMessage != null) {
            dialog.setDescription(exitMessage);
        } else {
            dialog.setDescription("确定退出当前练习页面？");
        }
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
               activity.finish();
            }
        });
    }

    public void setExitMessage(String exitMessage) {
        this.exitMessage = exitMessage;
    }

    public Fragment getCurrentFragment(){
        return currentFragment;
    }
}
