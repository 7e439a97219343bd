/*
 * Switches vertical scrolling of a RecyclerView on or off. canScrollVertically is asked on each
 * scroll, so setScrollEnabled takes effect on the next scroll without a new layout.
 */
package com.alsatia.wordreview.ui.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可关闭滑动的纵向列表布局，列表嵌在页面中时随页面一起滚动
 */
public class TopLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public TopLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so a horizontal orientation still reports false while scrolling is
        // enabled.
        return isScrollEnabled && super.canScrollVertically();
    }
}
