/*
 * Custom title bar that inflates a layout into itself, applies an optional title and bottom-line
 * visibility from XML attributes, and forwards taps on the back view to a replaceable listener.
 * Each constructor funnels into setupViews, so the views exist before setTitle or
 * setOnTitleBarClickListener can be used.
 */
package com.alsatia.wordreview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppResources;

/**
 * Description: 显示标题的顶部
 */
public class CenterTitleBar extends RelativeLayout {
    private TextView mTitle;
    private View mBack;

    /**
     * Starts as a no-op listener so a back tap before setOnTitleBarClickListener is called does
     * nothing instead of dereferencing null.
     */
    private OnTitleBarClickListener mOnTitleBarClickListener = new OnTitleBarClickListener() {
        @Override
        public void onBackClick() {

        }
    };

    public CenterTitleBar(Context context) {
        super(context);
        setupViews(context, null);
    }

    public CenterTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews(context, attributeSet);
    }

    public CenterTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attributeSet) {
        inflate(getContext(), AppResources.layout.word_review_center_title_bar, this);

        /**
         * 从attr.xml中取出自定义好的属性名
         **/
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResources.styleable.CenterTitleBar);
        // With a null attribute set, as from the one-argument constructor, the title comes back
        // null and the bottom line falls back to the default true, so it is shown.
        String title = typedArray.getString(AppResources.styleable.CenterTitleBar_title);
        boolean is_show_bottom_line = typedArray.getBoolean(AppResources.styleable.CenterTitleBar_show_bottomLine, true);

        mTitle = (TextView) findViewById(AppResources.id.title);
        // An empty or missing title leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        if (is_show_bottom_line) {
            findViewById(AppResources.id.view_bottom_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(AppResources.id.view_bottom_line).setVisibility(View.GONE);
        }

        mBack = findViewById(AppResources.id.back);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after construction still
                // receives the tap.
                mOnTitleBarClickListener.onBackClick();
            }
        });
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener onTitleBarClickListener) {
        this.mOnTitleBarClickListener = onTitleBarClickListener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Description: 各种点击监听接口
     */
    public interface OnTitleBarClickListener {
        void onBackClick();
    }
}
