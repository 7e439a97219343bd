/*
 * Draws a separator after each visible child of a RecyclerView. For vertical lists the separator
 * is a horizontal line below the item, and for horizontal lists it is a vertical line to its
 * right. getItemOffsets reserves a gap of dividerSize pixels, and onDraw paints into that same
 * gap. The separator comes from the theme's list divider, a given drawable, or a solid colour
 * paint.
 */
package com.alsatia.specialbreak.view.special;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.special.writing.ielt.WriteQuestItemAdapter;

import unnamed.DensityUtil;

public class ListDividerDecoration extends RecyclerView.ItemDecoration{
    /**
     * Looks up the theme's android:listDivider drawable, which becomes the default separator.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int orientation;
    /**
     * Thickness in pixels, used for both the reserved gap and the drawn line. It stays 2 unless a
     * constructor overrides it.
     */
    private int dividerSize = 2;
    private Drawable divider;
    private Paint dividerPaint;
    private Context context;
    private int leftOffset;

    /**
     * Rejects any orientation other than LinearLayoutManager's two constants. Every other
     * constructor chains here first, so divider always starts as the theme drawable.
     */
    public ListDividerDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        this.context = context;

        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        // A TypedArray must be recycled once its value has been read.
        typedArray.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        this(context, orientation);
        this.context = context;
        divider = ContextCompat.getDrawable(context, drawableId);
        // The drawable's intrinsic height becomes the thickness even for horizontal lists, where
        // it is used as a width. A drawable with no intrinsic size reports -1.
        dividerSize = divider.getIntrinsicHeight();
    }

    public ListDividerDecoration(Context context, int orientation, int dividerSize, @ColorInt int color) {
        // Because this() already loaded the theme drawable, both that drawable and the coloured
        // rectangle are drawn over the same bounds when both exist.
        this(context, orientation);
        this.context = context;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example: with the default size of 2, each item in a vertical list gets 2 px of extra
        // space below it.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // 设置item的上下左右的偏移量，bottom数值为分割线的thickness
            outRect.set(0, 0, 0, dividerSize);
        } else {
            // 设置item的上下左右的偏移量，right数值为分割线的thickness
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {

            drawBottomDividers(canvas, parent);
        } else {
            // 画右边分割线
            drawRightDividers(canvas, parent);
        }
    }

    /**
     * Only the children currently laid out are visited, and a line is drawn after every one of
     * them, including the last.
     */
    private void drawBottomDividers(Canvas canvas, RecyclerView parent) {
        if(parent.getAdapter() instanceof WriteQuestItemAdapter){
            leftOffset = 0;
        }else{
            // 结果未赋给leftOffset，偏移量保持原值
            DensityUtil.dpToPx(context,20);
        }
        // 横向线条的开始x位置
        final int left = leftOffset;
        // 横向线条的终止x位置
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            // 获取该child的布局参数
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // bottom，即横线的y值，bottom+dividerSize，即画的横线的粗细
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            // The drawable and the paint are each drawn when present, so either one, or both, may
            // produce the visible line.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * The vertical line runs the padded height of the list and sits just past each child's right
     * margin.
     */
    private void drawRightDividers(Canvas canvas, RecyclerView parent) {
        // 竖向线条的开始y位置
        final int top = parent.getPaddingTop();
        // 竖向线条的终止y位置
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // left，即竖线的x值，left+dividerSize，即画的竖线的粗细
            final int left = child.getRight() + layoutParams.rightMargin;
            // Example: a child with right 300 and rightMargin 0, at thickness 2, gets a line from
            // x=300 to x=302.
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
