/*
 * Two flags gate the first load: viewCreated waits for the views to exist, and lazyLoaded keeps
 * the load to once per instance.
 */
package com.alsatia.ielts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page of a view pager: onLazyLoad runs the first time the page is both built and in view;
 * the host calls it again whenever the user returns to the page.
 */
public abstract class BaseVPFragment extends BaseFragment2 {

    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        // A pager may set the hint before the view exists, and then nothing loads until
        // onViewCreated; a fragment outside a pager keeps the default hint of true and loads in
        // onViewCreated.
        if (viewCreated && getUserVisibleHint() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public boolean isUserVisible() {
        return getUserVisibleHint();
    }
}
