/*
 * Lays out RecyclerView children left to right and wraps to a new row when the next child would
 * not fit the content width, with vertical scrolling. onLayoutChildren measures every adapter
 * item, stores its bounds by position in itemRects, and groups items into FlowRow objects.
 * finishRow vertically centres the shorter items of each row before saving it, and the row heights
 * are summed into totalHeight. fillVisibleRows then attaches only rows that overlap the viewport
 * shifted by scrollOffset and recycles the rest. scrollVerticallyBy keeps scrollOffset inside the
 * content and refills, and a parent view reads totalHeight to size itself.
 */
package com.alsatia.ielts.ui.view.screening;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 流布局 LayoutManager
 */

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    final FlowLayoutManager self = this;
    private static final String TAG = FlowLayoutManager.class.getSimpleName();

    protected int containerWidth;
    protected int containerHeight;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;

    private int contentWidth;

    /**
     * Distance in pixels scrolled down from the top of the content. It survives relayouts, but the
     * layout pass and scrollVerticallyBy keep it within 0 to totalHeight minus the available
     * height.
     */
    private int scrollOffset = 0;
    /**
     * Sum of all row heights from the last layout. It is raised to at least the available height,
     * so the scroll range is never negative.
     */
    protected int totalHeight = 0;

    /**
     * Row still being filled during layout. finishRow moves it into rows and replaces it with an
     * empty one.
     */
    private FlowRow currentRow = new FlowRow();

    private List<FlowRow> rows = new ArrayList<>();

    /**
     * Bounds per adapter position in unscrolled content coordinates. fillVisibleRows subtracts
     * scrollOffset when placing views.
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();

    {
        // Auto-measure lets RecyclerView run layout while measuring, so a wrap_content parent can
        // use the computed height.
        FlowLayoutManager.this.setAutoMeasureEnabled(true);
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        totalHeight = 0;

        // Top edge of the row being filled, in content coordinates, advanced by each finished
        // row's height.
        int front = paddingTop;

        currentRow = new FlowRow();
        rows.clear();
        itemRects.clear();
        removeAllViews();

        if (getItemCount() == 0) {
            // 没有数据则移除所有 Views
            detachAndScrapAttachedViews(recycler);
            // With no items there is nothing to scroll, so the offset returns to the top.
            scrollOffset = 0;
        } else if (!(getChildCount() == 0 && state.isPreLayout())) {
            // removeAllViews has already run, so the child count is zero here. This branch
            // therefore runs only outside pre-layout, and the size checks below run on every full
            // layout.
            detachAndScrapAttachedViews(recycler);
            if(getChildCount()==0){
                containerWidth = getWidth();
                containerHeight = getHeight();
                paddingLeft = getPaddingLeft();
                paddingRight = getPaddingRight();
                paddingTop = getPaddingTop();
                contentWidth = containerWidth - paddingLeft - paddingRight;
            }

            // lineHeight is the tallest child in the open row, and currentLineWidth is the
            // horizontal space that row already uses.
            int lineHeight = 0;
            int currentLineWidth = 0;
            for (int i = 0; i < getItemCount(); i++) {
                final View child = recycler.getViewForPosition(i);
                // A GONE child takes no space. If it is the last item, the open row must still be
                // closed and counted here, because the end-of-loop check below is skipped.
                if (View.GONE == child.getVisibility()) {
                    if (i == getItemCount() - 1) {
                        finishRow();
                        totalHeight += lineHeight;
                    }
                    continue;
                }
                measureChildWithMargins(child, 0, 0);

                // Wrap test example: contentWidth 300 and widths 120, 120, 100. The totals 120 and
                // 240 fit, but 240 + 100 = 340 exceeds 300, so the third child starts a new row at
                // paddingLeft.
                int childWidth = getDecoratedMeasuredWidth(child);
                int childHeight = getDecoratedMeasuredHeight(child);
                // 当前行放得下
                if (currentLineWidth + childWidth <= contentWidth) {
                    int left = currentLineWidth + paddingLeft;
                    Rect rect = itemRects.get(i);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    rect.set(left, front, left + childWidth, front + childHeight);
                    itemRects.put(i, rect);

                    lineHeight = Math.max(lineHeight, childHeight);

                    //将 items 放进 rows
                    currentRow.addItem(new FlowItem(childHeight, child, rect));
                    currentRow.setTop(front);
                    currentRow.setHeight(lineHeight);

                    currentLineWidth += childWidth;
                } else {
                    // Closes the previous row before this child opens a new one. If the very first
                    // child is wider than the content width, this saves an empty row of height
                    // zero and front stays the same.
                    finishRow();

                    //开启新的一行
                    front = front + lineHeight;
                    totalHeight += lineHeight;
                    lineHeight = childHeight;
                    currentLineWidth = 0;

                    int left = paddingLeft + currentLineWidth;
                    Rect rect = itemRects.get(i);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    rect.set(left, front, left + childWidth, front + childHeight);
                    itemRects.put(i, rect);

                    //将 items 放进 rows
                    lineHeight = Math.max(lineHeight, childHeight);
                    // The child's Rect object is shared by itemRects and the FlowItem, so later
                    // centring in finishRow changes both.
                    currentRow.addItem(new FlowItem(childHeight, child, rect));
                    currentRow.setTop(front);
                    currentRow.setHeight(lineHeight);

                    currentLineWidth = childWidth;
                }
                //计算每一行中 Vertical 方向累加高度
                if (i == getItemCount() - 1) {
                    // The last item closes the open row so its height reaches totalHeight and the
                    // row reaches rows.
                    finishRow();
                    totalHeight += lineHeight;
                }
            }
            // A short content block is treated as filling the viewport, which makes the maximum
            // scroll offset zero.
            totalHeight = Math.max(totalHeight, getAvailableHeight());
            // Example: totalHeight 800 and available height 600 give a maximum offset of 200, so a
            // stored offset of 350 drops to 200 after content shrinks.
            scrollOffset = Math.min(scrollOffset, totalHeight - getAvailableHeight());

            //回收超出视线外的 view
            fillVisibleRows(recycler, state);
        }
    }


    /**
     * Skipped during pre-layout. Otherwise each row is either attached and positioned or has its
     * attached views recycled.
     */
    private void fillVisibleRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }

        // Visible window in content coordinates. Example: height 600, no padding and scrollOffset
        // 200 cover content 200 to 800.
        Rect visibleRect = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + scrollOffset);

        // 只布局与可见区域相交的行，其余行回收
        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);
            float top = row.top;
            float bottom = top + row.height;
            // Strict overlap test, so a row whose bottom equals the window top counts as hidden.
            if (top < visibleRect.bottom && visibleRect.top < bottom) {
                List<FlowItem> items = row.items;
                for (int j = 0; j < items.size(); j++) {
                    final View child = items.get(j).view;
                    measureChildWithMargins(child, 0, 0);
                    addView(child);
                    Rect rect = items.get(j).bounds;
                    // Stored bounds are unscrolled, so subtracting scrollOffset converts them to
                    // screen position.
                    layoutDecoratedWithMargins(child, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
                }
            } else {
                List<FlowItem> items = row.items;
                for (int j = 0; j < items.size(); j++) {
                    final View child = items.get(j).view;
                    // Only views that are currently attached are recycled, which skips rows that
                    // were already off screen.
                    if (child.getParent() != null) {
                        removeAndRecycleView(child, recycler);
                    }
                }
            }
        }
    }

    // 将当前行中较矮的 item 垂直居中，然后保存该行并开始新的一行
    private void finishRow(){

        // Centring example: row top 100, row height 60, item height 40 gives a new top of 100 + 10
        // = 110. Heights are floats, so a 45-pixel item gets 107.5, which the int cast truncates
        // to 107.
        List<FlowItem> items = currentRow.items;

        for (int i = 0; i < items.size(); i++) {
            FlowItem flowItem = items.get(i);
            View child = flowItem.view;
            // Maps the view back to its adapter position, the key used in itemRects.
            int position = getPosition(child);
            float top = itemRects.get(position).top;
            float top1 = currentRow.top;
            // Only items whose top sits above their centred position are moved. The row's tallest
            // item already has offset zero.
            if(top <top1+ (currentRow.height - items.get(i).height)/2 ){
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                // Keeps the horizontal edges and sets the bottom to the new top plus the child's
                // decorated height.
                rect.set(itemRects.get(position).left,  (int) (top1 + (currentRow.height - items.get(i).height)/2),  itemRects.get(position).right,  (int) (top1 + (currentRow.height - items.get(i).height)/2 + getDecoratedMeasuredHeight(child)));
                itemRects.put(position,rect);

                flowItem.setBounds(rect);
                items.set(i,flowItem);
            }
        }
        currentRow.items =items;
        rows.add(currentRow);
        currentRow = new FlowRow();
    }

    /**
     * Row record in content pixels: the top edge, the tallest item height, and the items in
     * left-to-right order.
     */
    public class FlowRow {
        float top;
        float height;

        List<FlowItem> items = new ArrayList<>();

        public void setTop(float top) {
            this.top = top;
        }
        public void setHeight(float height) {
            this.height = height;
        }

        public void addItem(FlowItem flowItem) {
            items.add(flowItem);
        }
    }

    /**
     * One placed child: its view, its bounds in content coordinates, and the measured height used
     * for centring.
     */
    public class FlowItem {
        View view;
        Rect bounds;
        int height;

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }

        public FlowItem(int height, View view, Rect bounds) {
            this.height = height;
            this.view = view;
            this.bounds = bounds;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // travel is the distance actually consumed. Example: offset 50 with dy -80 gives -50. With
        // totalHeight 800 and available height 600, offset 180 with dy 50 gives 20.
        int travel = dy;
        if (scrollOffset + dy < 0) { // Trying to scroll beyond top
            travel = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getAvailableHeight()) {
            travel = totalHeight - getAvailableHeight() -scrollOffset;
        }

        scrollOffset += travel;

        // Shifts the attached views at once. fillVisibleRows then attaches rows that scrolled in
        // and recycles rows that left.
        offsetChildrenVertical(-travel);
        fillVisibleRows(recycler, state);
        // Returning less than dy tells RecyclerView an edge was reached.
        return travel;
    }

    /**
     * Viewport height inside vertical padding, used as the scroll window size.
     */
    private int getAvailableHeight() {
        return self.getHeight()-self.getPaddingBottom()-self.getPaddingTop();
    }

    public int getAvailableWidth() {
        return self.getWidth()-self.getPaddingLeft()-self.getPaddingRight();
    }

}
