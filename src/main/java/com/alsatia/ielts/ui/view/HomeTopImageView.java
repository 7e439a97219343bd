/*
 * Image view whose width follows the width spec and whose height is derived from that width,
 * keeping the 124:53 shape whatever height the parent offers.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 约束宽高1.占满整个宽度
 * 2.保持宽高比为124:53
 */
public class HomeTopImageView extends AppCompatImageView {
    public HomeTopImageView(Context context) {
        super(context);
    }

    public HomeTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height spec is ignored and integer division truncates, so a width of 1080 gives
        // 57240 / 124 = 461.
        setMeasuredDimension(size, size * 53 / 124);
    }


}
