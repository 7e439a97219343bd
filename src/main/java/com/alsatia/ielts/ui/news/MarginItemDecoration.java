/*
 * Adds a left inset, read once from a dimension resource, to the first item of a RecyclerView
 * only.
 */
package com.alsatia.ielts.ui.news;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.ielts.R;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private int leftMargin;

    public MarginItemDecoration(Context context) {
        leftMargin = (int) context.getResources().getDimension(R.dimen.special_topic_machine_margin_start);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Views without an adapter position get -1 here and, like every position other than 0,
        // keep the zero offsets set by the base call.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = leftMargin;
        }
    }
}
