/*
 * Adds topHeight of empty space above every item and the same space below the last item, so
 * spacing is even between items and at both ends.
 */
package com.alsatia.ielts.ui.view.screening;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.ielts.R;

public class ScreeningItemDecoration extends RecyclerView.ItemDecoration {

    private Resources resources;
    private int topHeight;

    public ScreeningItemDecoration(Context context) {
        this.resources = context.getResources();
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        topHeight = (int) resources.getDimension(R.dimen.screening_top_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = topHeight; // item 顶部占位空间 高度
        // The adapter position is compared with the last index to find the final item.
        int pos = parent.getChildAdapterPosition(view);
        if (parent.getAdapter().getItemCount() - 1 == pos) {
            outRect.bottom = topHeight; // item 底部占位空间 高度
        }
    }
}
