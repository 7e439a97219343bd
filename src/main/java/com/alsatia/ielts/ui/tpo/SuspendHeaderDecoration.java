/*
 * Draws a pinned section header over the top of a RecyclerView, using text the caller supplies for
 * the first visible item. onDrawOver paints a background band, then two stacked color fills that
 * show as lines, then a left label and a right label. getItemOffsets reserves the header's height
 * above the first item so that item starts below the band.
 */
package com.alsatia.ielts.ui.tpo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.alsatia.ielts.R;

/**
 * 绘制顶部悬浮数据的装饰组件
 */
public class SuspendHeaderDecoration extends RecyclerView.ItemDecoration {

    private Paint linePaint;
    private TextPaint textPaint;

    private Resources res;
    private SuspendTextProvider listener;

    /**
     * These pixel sizes are read once from dimension resources and are all measured from the top
     * of the list. textBaseline is the y of the text baseline, and topLineY and bottomLineY are
     * where each fill starts.
     */
    private int textPaddingHorizontal;
    private int textBaseline;
    private int topLineY;
    private int bottomLineY;
    private int headerHeight;

    public SuspendHeaderDecoration(Context context, SuspendTextProvider listener) {
        res = context.getResources();
        this.listener = listener;

        headerHeight = (int) res.getDimension(R.dimen.sizer_suspend_item_height_44);
        textPaddingHorizontal = (int) res.getDimension(R.dimen.sizer_suspend_item_text_left_right_15);
        textBaseline = (int) res.getDimension(R.dimen.sizer_suspend_item_text_top_35);
        topLineY = (int) res.getDimension(R.dimen.sizer_suspend_item_top_line_x_10);
        bottomLineY = (int) res.getDimension(R.dimen.sizer_suspend_item_bottom_line_x_43);

        linePaint = new Paint();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        int width = parent.getWidth() - parent.getPaddingRight();
        // The header follows whichever child is laid out first, so its text changes as items
        // scroll past the top.
        View firstView = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(firstView);
        String sectionName = listener.getSectionName(position);
        // Nothing is drawn when the section name is null or empty, and the left and right texts
        // are not requested in that case.
        if (TextUtils.isEmpty(sectionName)) {
            return;
        }
        // 背景色
        linePaint.setColor(res.getColor(R.color.color_fafafa));
        c.drawRect(0, 0, width, headerHeight, linePaint);

        // 顶部横线
        linePaint.setColor(Color.WHITE);
        // Each fill runs down to headerHeight and paints over the one before, so order matters.
        // White covers from topLineY down, then the gray fill covers from bottomLineY down,
        // leaving a gray strip headerHeight minus bottomLineY tall at the bottom.
        c.drawRect(0, topLineY, width, headerHeight, linePaint);

        // 底部横线
        linePaint.setColor(res.getColor(R.color.color_e5e5e5));
        c.drawRect(0, bottomLineY, width, headerHeight, linePaint);

        // 左边文字
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(res.getColor(R.color.black_color_3));
        textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.font_size_14));
        c.drawText(listener.getLeftText(position), textPaddingHorizontal, textBaseline, textPaint);

        // 右边文字
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(res.getColor(R.color.gray_color_9));
        textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.font_size_12));
        // With right alignment, x is the text's right edge, so this keeps the same padding from
        // the first child's right side as the left text keeps from the left.
        c.drawText(listener.getRightText(position), firstView.getWidth() - textPaddingHorizontal, textBaseline, textPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Only adapter position 0 gets the top offset, and every other item is set to 0
        // explicitly.
        if (position == 0) {
            outRect.top = headerHeight;
        } else {
            outRect.top = 0;
        }
    }

    /**
     * Each method is called with the adapter position of the first visible child.
     */
    public interface SuspendTextProvider {
        public String getSectionName(int position);

        public String getLeftText(int position);

        public String getRightText(int position);
    }

}
