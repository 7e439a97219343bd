/*
 * ViewPager whose swipe paging can be switched off and whose one-argument setCurrentItem jumps
 * without animation. Both touch overrides test slidingEnabled first. When it is false the super
 * handlers are not called, and the pager neither intercepts nor consumes touches, which leaves
 * them to children and parents.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdaptiveNavViewPager  extends ViewPager {

    private boolean slidingEnabled = true;

    public AdaptiveNavViewPager(Context context) {
        super(context);
    }

    public AdaptiveNavViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /* return false to disable sliding. */
        return slidingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /* return false to disable sliding. */
        return slidingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setSlidingEnable(boolean enable) {
        this.slidingEnabled = enable;
    }

    /**
     * Only this one-argument form is redirected; calling setCurrentItem(item, true) directly still
     * animates.
     */
    @Override
    public void setCurrentItem(int item) {
        // disable switch animation...
        super.setCurrentItem(item, false);
    }
}
