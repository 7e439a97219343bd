/*
 * Adds spacing above every item of a RecyclerView, and below the last item only.
 */
package com.alsatia.specialbreak.view.screening;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.AppResources;

public class ScreeningItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Resources resources;

    public ScreeningItemDecoration(Context context) {
        resources = context.getResources();
        // Read once from a dimension resource and truncated to whole pixels.
        spacing = (int) resources.getDimension(AppResources.DimenRes.width_30);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = spacing;
        // Only the last adapter position gets the bottom gap; with 5 items, that is position 4.
        if (parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
            outRect.bottom = spacing;
        }
    }
}
