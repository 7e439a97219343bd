/*
 * Decorates a RecyclerView that uses a linear layout, choosing spacing and a divider drawable from
 * each item's adapter view type. getItemOffsets reserves space around items: in vertical mode,
 * type 1001 gets a 10 px gap above it, and in horizontal mode, type 1002 gets a right gap as wide
 * as the divider. onDrawOver then draws dividers on top of the children, but only in vertical
 * mode. The constructor loads the divider from resources and validates the orientation, which both
 * hooks read on every call.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.R;

import unnamed.DensityUtil;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Mirror the layout manager's constants so callers can pass either one.
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private Drawable divider;
    private int orientation;
    private Context context;

    public ListDividerDecoration(Context mContext, int orientation) {
        context = mContext;
        divider = mContext.getResources().getDrawable(R.drawable.divider);
        this.orientation = orientation;
        // Rejects any value other than the two constants with IllegalArgumentException, so later
        // branches only ever see HORIZONTAL or VERTICAL.
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Needs an attached adapter; a null adapter here would throw a NullPointerException.
        int viewType = parent.getAdapter().getItemViewType(position);

        if (orientation == HORIZONTAL) { //设置item左侧，右侧，顶部，底部的偏移量
            if (viewType == 1002) {
                // Only the right edge is set, using the drawable's intrinsic width; other view
                // types keep the zeroed rect from super.
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        } else if (orientation == VERTICAL) {
            if (viewType == 1001) {
                // The gap is a raw 10 pixels, not converted from dp, so its visual size varies
                // with screen density.
                outRect.set(0, 10, 0, 0);
            } else if (viewType == 1002) {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Runs after the children are drawn, so the divider paints over item content.
        if (orientation == HORIZONTAL) {
            drawHorizontal(c, parent, state);
        } else if (orientation == VERTICAL) {
            drawVertical(c, parent, state);

        }
    }

    /**
     * Draws a divider at the top of each visible type-1001 item. Left is fixed at 0, ignoring left
     * padding, while right subtracts right padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = 0;
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        DensityUtil.dp2px(context, 10.0F);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int viewType = parent.getAdapter().getItemViewType(position);
            int nextpo = -1;
            //下一个item
            if (i + 1 < childCount) {
                View nextChild = parent.getChildAt(i + 1);
                nextpo = parent.getChildAdapterPosition(nextChild);
                parent.getAdapter().getItemViewType(nextpo);
            }
            if (viewType == 1001) {
                //不在第一个
                if (i != 0) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider starts at the child's own top, below the reserved gap. For
                    // example, with top 200, topMargin 0 and intrinsic height 2, it covers rows
                    // 200 to 202 over the item.
                    int top = child.getTop() + params.topMargin;
                    int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        int width = DensityUtil.getScreenWidth(context);
        int padding = width / 10;
    }
}
