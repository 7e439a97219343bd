/*
 * A ViewPager whose swiping can be switched off and whose one-argument page changes never animate.
 * When sliding is disabled, both touch handling and touch interception return false, so swipes
 * neither move pages nor are taken away from child views.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdaptiveNavViewPager extends ViewPager {

    /**
     * Read on every touch event. The default of true keeps normal ViewPager swiping.
     */
    private boolean slidingEnabled = true;

    public AdaptiveNavViewPager(Context context) {
        super(context);
    }

    public AdaptiveNavViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When sliding is off, super is never called, so the pager ignores the gesture and reports
        // it as unhandled.
        return this.slidingEnabled && super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return this.slidingEnabled && super.onInterceptTouchEvent(e);
    }

    public void setSlidingEnable(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        // Always passes smoothScroll false, so this form jumps straight to the page. Callers that
        // want animation use the two-argument form.
        super.setCurrentItem(item, false);
    }
}
