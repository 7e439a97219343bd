/*
 * A RecyclerView that takes its height from its FlowLayoutManager's rows when the height isn't
 * exact, so the nested tag list grows to fit all its rows.
 */
package com.alsatia.specialbreak.view.screening;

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
        FlowLayoutManager layoutManager = (FlowLayoutManager) getLayoutManager();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // 决定宽度:
        if (widthMode != MeasureSpec.EXACTLY) {// wrap_content
            widthSize = getContext().getResources().getDisplayMetrics().widthPixels;// 暂且这么认为,实际需要从Item中拿数值
        }

        // 决定高度:
        if (heightMode != MeasureSpec.EXACTLY) {
            // Uses totalHeight from the latest layout pass, which super.onMeasure can run when
            // auto-measure is on. When the width isn't exact, the screen width is used.
            heightSize = layoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);

    }
}
