/*
 * A RelativeLayout whose measured height is capped at maxHeight, a pixel value that initMaxHeight
 * sets to half the default display height whenever no positive value is held. onMeasure rewrites
 * the height spec before handing it to RelativeLayout, so children are laid out within the cap.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alsatia.ielts.R;

public class MaxHeightRelativeLayout extends RelativeLayout {
    /**
     * Zero means no limit was set; initMaxHeight replaces any value at or below it.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0;
    private float maxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightRelativeLayout(Context context) {
        super(context);
        initMaxHeight();

    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight();
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxHeight();

    }

    /**
     * Reads a dimension at index 0 of the MaxHeightView styleable into maxHeight and keeps the
     * current value when the attribute is absent; the TypedArray is recycled afterwards.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int index = typedArray.getIndexCount();
        for (int i = 0; i < index; i++) {
            int attribute = typedArray.getIndex(i);
            switch (attribute) {
                case 0:
                    maxHeight = typedArray.getDimension(attribute, DEFAULT_MAX_HEIGHT);
                    break;
            }
        }
        typedArray.recycle();
    }

    private void initMaxHeight() {
        // 如果没有设置高度，设置成屏幕高度的一半
        if (maxHeight <= 0) {
            maxHeight = getScreenHeight(getContext()) * 0.5f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // 当设置的是一个固定值的时候
        if (specHeightMode == View.MeasureSpec.EXACTLY && specHeightSize > maxHeight) {
            specHeightSize = (int) maxHeight;
        }
        // An unbounded parent gets the cap as an AT_MOST limit, so content wraps up to 960 instead
        // of growing without end.
        if (specHeightMode == View.MeasureSpec.UNSPECIFIED) {
            specHeightSize = (int) maxHeight;
            specHeightMode = View.MeasureSpec.AT_MOST;
        }
        // AT_MOST 500 stays 500; only a limit larger than the cap is lowered.
        if (specHeightMode == View.MeasureSpec.AT_MOST && specHeightSize > maxHeight) {
            specHeightSize = (int) maxHeight;
        }

        // The spec is rebuilt keeping its mode (UNSPECIFIED becomes AT_MOST), so an EXACTLY parent still gets an exact size,
        // only a smaller one.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(specHeightSize, specHeightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        // Height in pixels of the default display, read through the WindowManager.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getHeight();
    }
}
