/*
 * Header row that inflates its own layout and shows two numbers, one for correct items and one for
 * wrong items, through two setters.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

/**
 * 列表Fragment上显示正确和错误数量
 */

public class FragmentListTopViewLine extends LinearLayout {
    private Context context;
    private TextView rightNumView;//正确数量的题目
    private TextView errorNumView;//错误数量的题目

    public FragmentListTopViewLine(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public FragmentListTopViewLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public FragmentListTopViewLine(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // search them; the setters depend on these views.
        View.inflate(context, AppResources.LayoutRes.frame_list_top_view, this);
        rightNumView = (TextView) findViewById(AppResources.IdRes.fragment_list_top_view_right);
        errorNumView = (TextView) findViewById(AppResources.IdRes.fragment_list_top_view_error);
    }

    /**
     * 设置正确的数量
     *
     * @param rightNum
     */
    public void setRightNum(int rightNum) {
        // String.valueOf is needed because setText(int) would take the number as a string resource
        // id; 7 is shown as "7".
        rightNumView.setText(String.valueOf(rightNum));
    }

    /**
     * 设置错误的数量
     *
     * @param errorNum
     */
    public void setErrorNum(int errorNum) {
        // Converted to text for the same reason as in setRightNum.
        errorNumView.setText(String.valueOf(errorNum));
    }
}
