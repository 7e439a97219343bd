package com.alsatia.specialbreak.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 可以滚动的EditText，解决和ScrollView之间在适配滚动上的冲突
 */

public class ScrollEditText extends AppCompatEditText {
    private float downY = 0;  //存储第一次按下的y值
    /**
     * This slop is in raw pixels and does not scale with screen density.
     */
    private final int touchSlop = 20;//判断滑动的长度是否合格
    private boolean atEdge = false;  //是否改成滑动到边缘的True
    private boolean scrolled = false; //是否已经滚动过
    private int scrollRange;  //可以滚动的范围

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollEditText(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //figure out the height of whole textView, then add top and bottom padding,this is scroll height
        //from the most bottom to the most top of whole textView
        scrollRange = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture clears the state of the previous one before the touch is handled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            atEdge = false;
            scrolled = false;
            downY = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        //can`t handled first
        boolean res = super.onTouchEvent(motionEvent);
        if (!atEdge) {
            //prevent the parentView or view`s listener handled touch Event with ScrollEditText`s touch envent
            //now ScrollEditText handle it
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // A downY of 0 means not yet recorded, so the first MOVE event records the
                // position instead of DOWN.
                if (downY == 0) {
                    downY = motionEvent.getRawY();
                }
                // A drag longer than the slop that has not scrolled the text is returned to the
                // parent to scroll.
                if (Math.abs(downY - motionEvent.getRawY()) > touchSlop && !scrolled) {
                    //can not handled the touch event with mine
                    //give the parentView or listener can handled it
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return res;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        scrolled = true;
        //now it scrolled to the most bottom and the most top
        if (top == scrollRange || top == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atEdge = true;
        }
    }
}
