/*
 * RecyclerView that measures itself from its FlowLayoutManager's content height. After the normal
 * measure, an exact width spec is kept, and any other width mode uses the screen width in pixels.
 * An exact height spec is kept, and otherwise the height is the manager's totalHeight plus
 * vertical padding.
 */
package com.alsatia.ielts.ui.view.screening;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        super.onMeasure(widthSpec, heightSpec);
        // The cast requires a FlowLayoutManager, and any other manager throws ClassCastException.
        FlowLayoutManager lm = (FlowLayoutManager) getLayoutManager();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);

        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        int width, height;

        width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : getContext().getResources().getDisplayMetrics().widthPixels;
        // totalHeight is whatever the latest layout pass computed.
        height = (heightMode == MeasureSpec.EXACTLY) ? heightSize : lm.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
