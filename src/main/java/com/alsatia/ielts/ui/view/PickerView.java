/*
 * Draws a vertical wheel of strings that the user drags, flings or taps to pick one, optionally
 * wrapping past either end. Touch moves set scrollOffset. updateSelectedOnMove turns it into a
 * whole-row count, scrolledItemCount, and onDraw paints rows around selectedIndex shifted by that
 * count. snapToNearestItem then folds the count into selectedIndex and zeroes every offset. Flings
 * and programmatic scrolls run through a Scroller whose position computeScroll adds to
 * lastScrollOffset, and setDataList must supply items before anything is drawn.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.alsatia.ielts.R;

import java.util.ArrayList;

/**
 * 支持无限滚动的 滚轮 View
 */
public class PickerView extends View {

    /**
     * Told the prospective index each time a drag crosses a row boundary, and the settled index
     * after every snap.
     */
    private OnScrollChangedListener scrollListener;

    /**
     * 滚轮中显示的数据
     */
    private ArrayList<String> items = new ArrayList<>();

    // View的实际尺寸
    private int viewWidth;
    private int viewHeight;

    // View中心点
    private int centerX;
    private int centerY;

    /**
     * Text 属性
     */
    private int textSize;
    private int textColor;
    private int itemSpacing;
    private float zoomRatio; //选中的zoom
    private float unselectedAlpha; //非选中的透明度
    private boolean isLoop; //是否循环

    /**
     * 可视条目个数
     */
    private int visibleItemCount;

    // 文本绘制
    private TextPaint paint;

    /**
     * Widest item text as measured in setDataList; onMeasure multiplies it by zoomRatio so the
     * enlarged centre row still fits.
     */
    private float maxTextWidth;
    private Paint.FontMetrics fontMetrics;
    /**
     * Text height from the base font metrics; adding itemSpacing gives the row pitch used by all
     * offset arithmetic.
     */
    private int itemHeight;

    /**
     * 各种偏移值
     */
    private float downY; //ACTION_DOWN点Y
    /**
     * Pixels the wheel is moved from rest; positive moves it down, bringing earlier items to the
     * centre.
     */
    private float scrollOffset; //偏移量
    private float lastScrollOffset; //上次最终的偏移量
    /**
     * Whole rows covered by scrollOffset, truncated toward zero; the centred item is selectedIndex
     * minus this count.
     */
    private int scrolledItemCount; //滚动过的item个数
    private float scrollFixOffset; //自动居中时的偏移量

    /**
     * 滚动相关
     */
    private boolean isMoving = false;
    private int touchSlop;
    private Scroller scroller;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * VelocityTracker
     */
    private VelocityTracker velocityTracker;

    /**
     * 选中位置
     */
    private int selectedIndex;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //字体样式
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PickerView, defStyleAttr, 0);
        // Attributes are read by their index in the PickerView styleable; defaults are 16sp text,
        // opaque black, 20dp spacing, zoom 2, alpha 0.4, looping on and 3 visible rows.
        textSize = ta.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));

        textColor = ta.getColor(1, 0xFF000000);

        itemSpacing = ta.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        //选中字体变大
        zoomRatio = ta.getFloat(3, 2);
        //非选中部分不透明度
        unselectedAlpha = ta.getFloat(4, 0.4f);
        //是否循环
        isLoop = ta.getBoolean(5, true);

        //可视条目个数
        visibleItemCount = ta.getInteger(6, 3);

        ta.recycle();

        //字体画笔初始化
        paint = new TextPaint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        fontMetrics = paint.getFontMetrics();
        itemHeight = (int) (fontMetrics.bottom - fontMetrics.top);

        scroller = new Scroller(context);

        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        int thisWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int thisWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Wrap-content width is the widest text times zoom plus horizontal padding, e.g. 100px
        // text at zoom 2 with 10px each side gives 220.
        viewWidth = (int) (maxTextWidth * zoomRatio + getPaddingLeft() + getPaddingRight());


        if (thisWidthMode == MeasureSpec.EXACTLY) {
            width = thisWidthSize;
        } else {
            width = viewWidth;
        }


        int thisHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int thisHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Content height is one row pitch per visible row, e.g. (40 + 20) * 3 = 180; padding is
        // added only when the height is not exact.
        viewHeight = (itemHeight + itemSpacing) * visibleItemCount;


        if (thisHeightMode == MeasureSpec.EXACTLY) {
            height = thisHeightSize;
        } else {
            height = viewHeight + getPaddingTop() + getPaddingBottom();
        }

        // onDraw, the clip box and tap detection in onTouchEvent all measure from this centre.
        centerX = width / 2;
        centerY = height / 2;

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // Keeps scrolling parents from intercepting, so the wheel receives the whole vertical
        // gesture.
        parent.requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //VelocityTracker实例可以跟踪Touch操作中的速率。
        // 通过追踪手指按下时的动作，抬起时的动作，以及一些结果在View自定义的效果上去实现您所定义的Touch效果。
        //作用是让用户在快速滑动时View不会只发生一点点位移，而是能够自由的根据初速度甩动一定的距离并慢慢停下。
        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching during a fling stops it and settles on the nearest row, so the new drag
                // starts from a whole item with zeroed offsets.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    snapToNearestItem(); //吸附对齐item
                }
                downY = event.getY();  //记录落点Y
                break;

            case MotionEvent.ACTION_MOVE:
                // The offset is the total distance from the down point, and each move recomputes
                // the row count from it.
                scrollOffset = event.getY() - downY;

                // Rows start following only after the finger passes the touch slop; once moving,
                // smaller offsets are followed too.
                if (isMoving || Math.abs(scrollOffset) > touchSlop) {
                    isMoving = true;
                    updateSelectedOnMove();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Fling speed is two thirds of the tracked velocity, in pixels per second, capped
                // by the system maximum.
                int yVelocity = getScrollYVelocity() * 2 / 3;

                if (Math.abs(yVelocity) > minFlingVelocity) {
                    lastScrollOffset = scrollOffset;
                    // Flings from Y 0 with unbounded limits; computeScroll adds the Scroller's Y
                    // to lastScrollOffset.
                    scroller.fling(0, 0, 0, yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    invalidate();
                } else {
                    snapToNearestItem();
                }
                // A tap without movement steps one row toward where it landed: with 3 rows,
                // viewHeight / 6 is half a row pitch, so a tap outside the centre row's band
                // scrolls to the neighbouring item on that side.
                if (!isMoving) {
                    if (downY < centerY - viewHeight / 6) {
                        scrollByItems(-1);
                    } else if (downY > centerY + viewHeight / 6) {
                        scrollByItems(+1);
                    }
                }
                isMoving = false;
                recycleVelocityTracker();
                break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((items != null) && (items.size() > 0)) {
            // Clips to the content box centred in the view, hiding the extra rows drawn past the
            // visible edges.
            canvas.clipRect(centerX - viewWidth / 2, centerY - viewHeight / 2, centerX + viewWidth / 2, centerY + viewHeight / 2);

            int size = items.size();
            int spacing = itemHeight + itemSpacing;

            //循环赋值
            int ceiling = visibleItemCount / 2 + 1;
            for (int i = -ceiling; i <= ceiling; i++) {
                int item = selectedIndex - scrolledItemCount + i;

                //循环
                if (isLoop) {
                    // Wraps out-of-range indices: with 5 items, -1 becomes 0 % 5 + 4 = 4 and 6
                    // becomes 1. Without looping they fail the range check below and are skipped.
                    if (item < 0) {
                        item = item + 1;
                        item = item % items.size() + items.size() - 1;
                    } else if (item > items.size() - 1) {
                        item = item % items.size();
                    }
                }

                if ((item >= 0) && (item < size)) {
                    // Only the remainder below one row shifts the baseline, since whole rows are
                    // already taken out through scrolledItemCount.
                    int baseline = (int) (centerY + i * spacing + (scrollOffset % spacing));
                    // Zoom falls linearly from zoomRatio at the centre to 1 at one row pitch away
                    // and is clamped at 1 beyond; with zoomRatio 2, half a pitch away gives 1.5.
                    float zoom = 1.0f + ((zoomRatio - 1.0f) * (1.0f - (Math.abs(baseline - centerY) * 1.0f) / spacing));

                    if (zoom < 1) {
                        zoom = 1;
                    }

                    float alpha = unselectedAlpha;
                    if (zoomRatio != 1) {
                        // Opacity follows the same ratio: zoom 1.5 of 2 with unselectedAlpha 0.4
                        // gives 0.4 + 0.6 * 0.5 = 0.7. When zoomRatio is 1 the ratio is skipped,
                        // since its divisor would be zero.
                        alpha += (1.0f - unselectedAlpha) * ((zoom - 1.0f) / (zoomRatio - 1.0f));
                    }

                    paint.setTextSize(textSize * zoom);
                    paint.setAlpha((int) (alpha * 255)); //透明度

                    Paint.FontMetrics metrics = paint.getFontMetrics();
                    String mText = items.get(item);

                    float realWidth = paint.measureText(mText);
                    float originX = (centerX - (1.0f * realWidth / 2));
                    // Lowers the baseline by half of ascent plus descent so the glyphs sit
                    // vertically centred on the row line.
                    float originY = (baseline - (metrics.descent + metrics.ascent) / 2);

                    canvas.drawText(mText, originX, originY, paint);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw while the Scroller is active; updateSelectedOnMove posts another
        // invalidate, which keeps the animation going until the final snap.
        if (scroller.computeScrollOffset()) {
            scrollOffset = lastScrollOffset + scroller.getCurrY();
            if (!scroller.isFinished()) {
                updateSelectedOnMove();
            } else {
                snapToNearestItem();
            }
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollYVelocity() {
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return (int) velocityTracker.getYVelocity();
    }

    /**
     * 滚动相关
     */
    private void updateSelectedOnMove() {

        // Truncates toward zero, e.g. pitch 60 with offset 130 gives 2 rows and offset -130 gives
        // -2.
        int newScrolledItemCount = (int) (scrollOffset / (itemHeight + itemSpacing)); //scrolledItem表示滚过了ItemCount个Item数量

        // Without looping, the drag snaps as soon as the item that would be centred falls outside
        // the list.
        if (isLoop || (!isLoop && (selectedIndex - newScrolledItemCount >= 0) && (selectedIndex - newScrolledItemCount < items.size()))) {
            if (scrolledItemCount != newScrolledItemCount) {
                scrolledItemCount = newScrolledItemCount;
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(getIndexByOffset(-scrolledItemCount));
                }
            }
            postInvalidate();
        } else {
            snapToNearestItem();
        }
    }

    /**
     * 停止滚动时设置
     */
    private void snapToNearestItem() {
        // 取最靠近的item
        int spacing = itemHeight + itemSpacing;
        // The remainder keeps the sign of scrollOffset, so passing half a row in either direction
        // rounds to the next row: pitch 60 and offset 100 give remainder 40, and the count rises
        // from 1 to 2.
        float partSpacing = scrollOffset % spacing;

        if (partSpacing > 0.5f * spacing) {
            scrolledItemCount++;
        } else if (partSpacing < -0.5f * spacing) {
            scrolledItemCount--;
        }

        // Commits the rounded count into selectedIndex; resetScrollState below then clears every
        // offset so the next drag starts from this item.
        selectedIndex = getIndexByOffset(-scrolledItemCount);
        scrollFixOffset = scrolledItemCount * spacing - scrollOffset;
        scrollOffset += scrollFixOffset;

        if (scrollListener != null) {
            scrollListener.onScrollFinished(selectedIndex);
        }

        resetScrollState();
        postInvalidate();
    }

    /**
     * Returns selectedIndex + offset, wrapped when looping and clamped otherwise. An empty items
     * list is clamped as in the non-looping case.
     */
    private int getIndexByOffset(int offset) {
        int selected = selectedIndex + offset;

        if (isLoop && !items.isEmpty()) {
            if (selected < 0) {
                // Adding one before the modulo maps -1 to the last index: with 5 items, -6 becomes
                // -5, then 0 + 4 = 4.
                selected++;
                selected = (selected % items.size()) + items.size() - 1;
            } else if (selected > items.size() - 1) {
                selected = selected % items.size();
            }
        } else {
            if (selected < 0) {
                selected = 0;
            } else if (selected > items.size() - 1) {
                selected = items.size() - 1;
            }
        }

        return selected;
    }

    /**
     * 初始化各种状态
     */
    private void resetScrollState() {
        scrollOffset = 0;
        lastScrollOffset = 0;
        scrolledItemCount = 0;
        scrollFixOffset = 0;
    }

    /**
     * 外部对滚轮的操作
     */
    public void setDataList(ArrayList<String> list) {
        // The entries are copied into the view's own list, so later changes to the caller's list
        // do not reach the wheel.
        items.clear();
        items.addAll(list);
        if ((list != null) && (list.size() > 0)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                float w = paint.measureText(list.get(i));
                if (w > maxTextWidth) {
                    // maxTextWidth is only raised here, so the measured width stays at the widest
                    // text seen across calls.
                    maxTextWidth = w;
                }
            }
            // Selection returns to the first item only when the new list has entries.
            selectedIndex = 0;
        }

        //数据初始化后更新   尺寸会根据文本长度变化
        requestLayout();
        invalidate();
    }

    /**
     * 获取当前选中位置
     */
    public int getCurIndex() {
        // Applies the current drag's row count, so during a drag this is the centred item, not the
        // last settled one.
        return getIndexByOffset(-scrolledItemCount);
    }

    /**
     * 滚动到指定位置
     */
    public void smoothScrollToIndex(int dstIndex) {
        if ((dstIndex < 0) || (dstIndex >= items.size()) || (selectedIndex == dstIndex)) {
            return;
        }

        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }

        // Settling first makes selectedIndex current and zeroes the offsets that the Scroller
        // distance is added to.
        snapToNearestItem();

        int spacing = itemHeight + itemSpacing;
        int dy;
        if (!isLoop) {
            // A positive distance moves the wheel down toward earlier items, e.g. from 5 to 2 at
            // pitch 60 gives 180.
            dy = (selectedIndex - dstIndex) * spacing;
        } else {
            int currIndex = selectedIndex;
            int distOne = currIndex - dstIndex;
            int distTwo = 0;
            // When looping, takes the shorter way round: with 10 items going from 1 to 8, back 7
            // rows is longer than forward 3, so dy becomes +180 at pitch 60 and passes 0 and 9;
            // from 8 to 1 it becomes -180.
            dy = Math.abs(distOne) * spacing;
            distTwo = items.size() - Math.abs(distOne);
            distTwo *= spacing;
            if (distOne > 0) {
                if (dy >= distTwo) {
                    dy = -distTwo;
                }
            } else {
                if (dy < distTwo) {
                    dy = -dy;
                } else {
                    dy = distTwo;
                }
            }
        }

        // Animates over 500 ms from offset 0; computeScroll turns the Scroller's Y into
        // scrollOffset and snaps at the end.
        scroller.startScroll(0, 0, 0, dy, 500);
        invalidate();
    }

    /**
     * 滚动到附近的index
     */
    public void scrollByItems(int dstIndex) {
        // The argument is a row count relative to selectedIndex, e.g. -1 for the row above;
        // without looping it is clamped, so at an end nothing scrolls.
        smoothScrollToIndex(getIndexByOffset(dstIndex));
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curSelectedIndex);

        void onScrollFinished(int curSelectedIndex);
    }
}
