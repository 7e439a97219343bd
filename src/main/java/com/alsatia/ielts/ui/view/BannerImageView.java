/*
 * An image view whose height is always derived from its measured width at a fixed 690:188 ratio,
 * ignoring the height spec. This is the same ratio BannerView uses for its banner size.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BannerImageView extends AppCompatImageView {

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Integer math rounds down. For example, a width of 1080 gives 1080 * 188 / 690 = 294.
        int height = width * 188 / 690;
        setMeasuredDimension(width, height);
    }
}
