/*
 * ViewPager whose swiping can be turned off and whose single-argument setCurrentItem always jumps
 * to the page without animation.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用作左右滑动的导航界面
 */

public class NavViewPager extends ViewPager {

    private boolean slidingEnabled = true;

    public NavViewPager(Context context) {
        super(context);
    }

    public NavViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When sliding is disabled, false is returned without calling super, so touches neither
        // scroll the pager nor are consumed by it.
        return slidingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slidingEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置是否支持左右滑动
     *
     * @param isEnable true, 支持滑动
     */
    public void setSlidingEnable(boolean isEnable) {
        this.slidingEnabled = isEnable;
    }

    @Override
    public void setCurrentItem(int item) {
        // Each single-argument call, including one from a tab listener, switches pages with no
        // scroll animation.
        super.setCurrentItem(item, false);
    }
}
