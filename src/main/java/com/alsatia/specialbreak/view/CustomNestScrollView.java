/*
 * ScrollView that asks its parent chain not to intercept touches on every intercept check, so
 * enclosing scrollable containers leave gestures to it. Its own interception still follows
 * ScrollView's normal rules.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomNestScrollView extends ScrollView {

    public CustomNestScrollView(Context context) {
        this(context, null);
    }

    public CustomNestScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNestScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

}
