/*
 * Title bar inflated from center_title_bar that shows a title and an optional bottom line set by
 * XML attributes, and passes back-button taps to a listener. Every constructor runs initView,
 * which reads both attributes, finds the child views and wires the back click to the
 * titleBarClickListener field. That field starts as a listener that does nothing, so taps before
 * setOnTitleBarClickListener have no effect.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.R;

public class CenterTitleBar extends RelativeLayout {


    private TextView titleView;
    private View backButton;

    public CenterTitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    public CenterTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CenterTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.center_title_bar, this);


        // attrs is null from the one-argument constructor, so both lookups fall back: no title,
        // and the bottom line shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenterTitleBar);

        String titleText = typedArray.getString(R.styleable.CenterTitleBar_title);

        boolean showView = typedArray.getBoolean(R.styleable.CenterTitleBar_show_bottomLine, true);

        titleView = findViewById(R.id.title);

        // A missing or empty title attribute keeps whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (showView) {
            findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_bottom_line).setVisibility(View.GONE);
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after construction still gets
                // the tap.
                titleBarClickListener.onBackClick();
            }
        });
    }

    private OnTitleBarClickListener titleBarClickListener = new OnTitleBarClickListener() {
        @Override
        public void onBackClick() {

        }
    };

    public void setOnTitleBarClickListener(OnTitleBarClickListener titleBarClickListener) {
        // Replaces the current listener; only one is kept.
        this.titleBarClickListener = titleBarClickListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface OnTitleBarClickListener {

        void onBackClick();
    }
}
