/*
 * Extends ViewPager so that swiping can be turned off. When disabled, it neither intercepts nor
 * handles touch events, so child views still receive them. setCurrentItem always jumps without the
 * scroll animation.
 */
package com.alsatia.ielts.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NavViewPager extends ViewPager {

  private boolean swipeEnabled = true;

  public NavViewPager(Context context) {
    super(context);
  }

  public NavViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (swipeEnabled) {
      return super.onTouchEvent(event);
    } else {
      return false;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (swipeEnabled) {
      return super.onInterceptTouchEvent(event);
    } else {
      return false;
    }
  }

  public void setSlidingEnable(boolean enable) {
    swipeEnabled = enable;
  }

  @Override
  public void setCurrentItem(int item) {
    // Passing false skips the smooth scroll, so the tab taps in HomeActivity switch pages
    // instantly.
    super.setCurrentItem(item, false);
  }
}
