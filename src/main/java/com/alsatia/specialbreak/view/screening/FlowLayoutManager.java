/*
 * Places RecyclerView children in rows from left to right, wrapping when the next child would pass
 * the available width, and scrolls the rows vertically. onLayoutChildren measures every item,
 * stores its frame in content coordinates in childRects and groups items into Line objects.
 * finishLine closes a row and centers its shorter items. layoutVisibleLines attaches the rows that
 * overlap the visible window, shifted by scrollOffset, and recycles the rest. scrollVerticallyBy
 * keeps scrollOffset within the range set by totalHeight.
 */
package com.alsatia.specialbreak.view.screening;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private static final String TAG = FlowLayoutManager.class.getSimpleName();
    final FlowLayoutManager self = this;
    protected int containerWidth;
    protected int containerHeight;
    protected int totalHeight = 0;
    private Line currentLine = new Line();
    private List<Line> lines = new ArrayList<>();
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int availableWidth;
    private int scrollOffset = 0;
    private SparseArray<Rect> childRects = new SparseArray<>();

    public FlowLayoutManager() {
        // With auto-measure on, RecyclerView can run a layout pass while measuring, so totalHeight
        // can be current when NestedRecyclerView reads it after super.onMeasure.
        setAutoMeasureEnabled(true);
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int top = paddingTop;
        // Rows, frames and totalHeight are rebuilt on every layout; only scrollOffset carries
        // over, and it is clamped again at the end.
        totalHeight = 0;
        currentLine = new Line();
        lines.clear();
        childRects.clear();
        removeAllViews();

        int itemCount = getItemCount();
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        // A pre-layout pass with nothing attached has nothing to record, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        if (getChildCount() == 0) {
            containerWidth = getWidth();
            containerHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            availableWidth = containerWidth - paddingLeft - paddingRight;
        }

        int left = 0;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // A GONE child takes no space. If it is the last item, the row must be closed here,
            // because continue skips the end-of-loop check.
            if (View.GONE == child.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishLine();
                    totalHeight += lineHeight;
                }
                continue;
            }
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);

            // left is the width already used in the current row, measured from the left padding.
            if (left + width <= availableWidth) {
                int x = left + paddingLeft;
                int y = top;
                Rect frame = childRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(x, y, x + width, y + height);
                childRects.put(i, frame);
                lineHeight = Math.max(lineHeight, height);
                currentLine.addItem(new Item(height, child, frame));
                currentLine.setTop(top);
                currentLine.setHeight(lineHeight);
                left += width;
            } else {
                // The child doesn't fit, so the row is closed, top moves down by the row's height,
                // and the child starts a new row at the left padding. A child wider than
                // availableWidth always lands here.
                finishLine();
                top += lineHeight;
                totalHeight += lineHeight;
                lineHeight = height;

                int x = paddingLeft;
                int y = top;
                Rect frame = childRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(x, y, x + width, y + height);
                childRects.put(i, frame);
                currentLine.addItem(new Item(height, child, frame));
                currentLine.setTop(top);
                currentLine.setHeight(height);
                left = width;
            }

            if (i == getItemCount() - 1) {//最后一个元素特殊处理
                finishLine();
                // Without this the last row would never reach lines or totalHeight.
                totalHeight += lineHeight;
            }
        }

        // Here totalHeight is at least the content height, so the scroll range can't be negative;
        // e.g. content 500 and rows 300 give totalHeight 500 and range 0, and a larger old
        // scrollOffset drops to 0.
        totalHeight = Math.max(totalHeight, getContentHeight());
        scrollOffset = Math.min(scrollOffset, totalHeight - getContentHeight());
        layoutVisibleLines(recycler, state);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private void layoutVisibleLines(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        Rect displayRect = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(), scrollOffset + (getHeight() - getPaddingBottom()));
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            float lineTop = line.top;
            float lineBottom = line.top + line.height;
            // A row is shown if it overlaps the window at all. With scrollOffset 200, no padding
            // and height 600 the window is 200 to 800: a row at 780 of height 40 is shown, while a
            // row from 150 to 200 is not.
            if (lineTop < displayRect.bottom && displayRect.top < lineBottom) {
                List<Item> items = line.items;
                for (int j = 0; j < items.size(); j++) {
                    View child = items.get(j).view;
                    measureChildWithMargins(child, 0, 0);
                    addView(child);
                    Rect rect = items.get(j).rect;
                    // Frames are stored unscrolled, so scrollOffset is subtracted to place the
                    // child on screen.
                    layoutDecoratedWithMargins(child, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
                }
            } else {
                List<Item> items = line.items;
                for (int j = 0; j < items.size(); j++) {
                    View child = items.get(j).view;
                    // Only children that are still attached are recycled.
                    if (child.getParent() != null) {
                        removeAndRecycleView(child, recycler);
                    }
                }
            }
        }
    }

    private void finishLine() {
        List<Item> items = currentLine.items;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            View view = item.view;
            int position = getPosition(view);
            // Items shorter than the row move down to the centered position. With row top 100, row
            // height 60 and item height 40, the item's top becomes 110. Left and right stay, and
            // the bottom is the new top plus the measured height.
            if (childRects.get(position).top < currentLine.top + (currentLine.height - items.get(i).height) / 2) {
                Rect rect = childRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(childRects.get(position).left,
                        (int) (currentLine.top + (currentLine.height - items.get(i).height) / 2),
                        childRects.get(position).right,
                        (int) (currentLine.top + (currentLine.height - items.get(i).height) / 2 + getDecoratedMeasuredHeight(view)));
                childRects.put(position, rect);
                item.setRect(rect);
                items.set(i, item);
            }
        }
        currentLine.items = items;
        lines.add(currentLine);
        currentLine = new Line();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //实现滑动
        if (scrollOffset + dy < 0) {//限制滑动到顶部之后，不让继续向上滑动了
            // Clamps dy so scrollOffset stays between 0 and totalHeight minus the content height;
            // e.g. at offset 50 a dy of -80 becomes -50. The clamped dy is returned as the
            // distance consumed.
            dy = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getContentHeight()) {//限制滑动到底部之后，不让继续向下滑动
            dy = totalHeight - getContentHeight() - scrollOffset;
        }
        scrollOffset += dy;//累加实际滑动距离
        offsetChildrenVertical(-dy);//滑动
        layoutVisibleLines(recycler, state);//回收移出屏幕的view，并且布局即将进入屏幕的view
        return dy;
    }

    private int getContentHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    public int getContentWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }

    /**
     * One row: its items in order, its top in content coordinates, and its height, which is the
     * tallest item's decorated height.
     */
    public class Line {
        List<Item> items = new ArrayList<>();
        float top;
        float height;

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void addItem(Item i) {
            items.add(i);
        }

    }

    /**
     * One placed child with its measured height and its frame, which is the same Rect object held
     * in childRects.
     */
    public class Item {

        int height;
        View view;
        Rect rect;

        public void setRect(Rect rect) {
            this.rect = rect;
        }


        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }
    }

}
