/*
 * Shows full-size loading, error and empty overlays inside a given ViewGroup. Each overlay is
 * inflated and added to the layout passed on its first show, then kept and only toggled between
 * VISIBLE and GONE. Later calls with another layout therefore reuse the view inside the first one.
 * The loading and error overlays set click listeners that do nothing, so taps do not reach views
 * underneath.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.specialbreak.R;

public class PageStateView {

    /**
     * Called by the error overlay's retry button after the overlay is hidden.
     */
    public static abstract class RetryListener {
        public abstract void onRetry();
    }

    private View loadingView;


    private View errorView;

    private View emptyView;

    public void showLoading(ViewGroup layout) {
        showLoading(layout, R.color.transparence);
    }

    /**
     * colorResId is applied only when the overlay is first inflated. Each call loads the frame
     * animation again, sets it as the icon background and starts it.
     */
    public void showLoading(ViewGroup layout, int colorResId) {
        if (loadingView == null) {
            loadingView = View.inflate(layout.getContext(), R.layout.special_loading, null);
            loadingView.setBackgroundResource(colorResId);
            layout.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        ImageView loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);
        AnimationDrawable loadingAnimation = (AnimationDrawable) layout.getContext().getResources()
                .getDrawable(R.drawable.loading_frame_anim);
        loadingIcon.setBackground(loadingAnimation);
        loadingAnimation.start();

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing here
            }
        });

        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showError(ViewGroup layout, final RetryListener listener) {
        showError(layout, R.color.transparence, listener);
    }

    /**
     * The retry handler is reattached on each call, so the listener from the latest call is the
     * one used.
     */
    public void showError(ViewGroup layout, int colorResId, final RetryListener listener) {
        if (errorView == null) {
            errorView = View.inflate(layout.getContext(), R.layout.soecial_error, null);
            errorView.setBackgroundResource(colorResId);
            layout.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideError();
                listener.onRetry();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拦截点击事件,防止点击到其他view的正常事件
            }
        });

        errorView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }


    /**
     * Leaves the text as inflated from the layout.
     */
    public void showEmpty(ViewGroup layout) {
        if (emptyView == null) {
            emptyView = View.inflate(layout.getContext(), R.layout.null_data, null);
            emptyView.setBackgroundResource(R.color.transparence);
            layout.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The text is set only when this call inflates the view; if an empty overlay already exists
     * from either showEmpty, the content is not changed.
     */
    public void showEmpty(ViewGroup layout,String content){
        if (emptyView == null) {
            emptyView = View.inflate(layout.getContext(), R.layout.null_data, null);
            emptyView.setBackgroundResource(R.color.transparence);
            TextView textView = (TextView) emptyView.findViewById(R.id.tv_content);
            textView.setText(content);
            layout.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
