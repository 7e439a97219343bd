/*
 * Lays loading, error and empty-data overlays over a caller's ViewGroup, inflating each on first
 * use, adding it full-size to that root and afterwards only toggling its visibility. Each view is
 * kept per controller, so later calls reuse the first root and background even when another
 * rootView or backgroundDrawable is passed. Showing the error, or empty data with text, first
 * hides the spinner.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class PageStatusController {

    /**
     * Null until the first loading call; once created it stays attached and is only shown or
     * hidden.
     */
    private View loadingView;


    public void showLoading(ViewGroup rootView) {
        showLoadingWithBackground(rootView, R.color.transparence);
    }

    public void showLoadingWithBackground(ViewGroup rootView, int backgroundDrawable) {
        if (loadingView == null) {
            loadingView = View.inflate(rootView.getContext(), R.layout.loading_layout, null);
            loadingView.setBackgroundResource(backgroundDrawable);
            rootView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView promptIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);
        // A fresh animation is loaded on every call, so the rotation restarts even if the spinner
        // was already showing.
        Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.sending_rotate_animation);
        if (animation != null) {
            promptIcon.startAnimation(animation);
        } else {
            promptIcon.setAnimation(animation);
            promptIcon.startAnimation(animation);
        }
        // An empty click listener makes the overlay clickable, so taps are consumed here instead
        // of reaching the views beneath it.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            View promptIcon = loadingView.findViewById(R.id.loading_icon);
            // Clears the rotation so the hidden icon stops animating.
            promptIcon.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    private View errorView;

    /**
     * Implemented by callers to reload after the user taps retry.
     */
    public abstract static class RetryCallback {
        public abstract void onRetry();
    }

    public void showError(ViewGroup rootView, RetryCallback callback) {
        showErrorWithBackground(rootView, R.color.transparence, callback);
    }

    public void showErrorWithBackground(ViewGroup rootView, int backgroundDrawable, RetryCallback callback) {
        // The spinner of a failed load goes away before the error shows.
        hideLoading();
        if (errorView == null) {
            errorView = View.inflate(rootView.getContext(), R.layout.error, null);
            errorView.setBackgroundResource(backgroundDrawable);
            rootView.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((View) errorView.findViewById(R.id.retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error hides before the callback runs, so a retry that fails again can show
                // it anew; callback must not be null.
                hideError();
                callback.onRetry();
            }
        });
        // Consumes taps on the error overlay, as the loading overlay does.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private View nullDataView;

    /**
     * Unlike showNullDataWithText, leaves any loading spinner as it is.
     */
    public void showNullData(ViewGroup rootView) {
        if (nullDataView == null) {
            nullDataView = View.inflate(rootView.getContext(), R.layout.null_data, null);
            nullDataView.setBackgroundResource(R.color.transparence);
            rootView.addView(nullDataView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        nullDataView.setVisibility(View.VISIBLE);
    }

    public void showNullDataWithText(ViewGroup rootView,String text) {
        hideLoading();

        // The text is set only when the view is first inflated; if either empty-data method
        // created it earlier, the old text stays.
        if (nullDataView == null) {
            nullDataView = View.inflate(rootView.getContext(), R.layout.null_data, null);
            nullDataView.setBackgroundResource(R.color.transparence);
            ((TextView)nullDataView.findViewById(R.id.tv_content)).setText(text);
            rootView.addView(nullDataView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        nullDataView.setVisibility(View.VISIBLE);
    }

    public void hideNullData() {
        if (nullDataView != null) {
            nullDataView.setVisibility(View.GONE);
        }
    }
}
