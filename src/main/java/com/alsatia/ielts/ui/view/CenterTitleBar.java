/*
 * A title bar inflated from center_title_bar with a centred title, a back button and an optional
 * bottom divider line. The title and the divider's visibility come from the CenterTitleBar XML
 * attributes. Back clicks go to an OnTitleBarClickListener, which does nothing until one is set.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class CenterTitleBar extends RelativeLayout {

    private TextView titleView;
    private View backButton;

    public CenterTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public CenterTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CenterTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        inflate(getContext(), R.layout.center_title_bar, this);

        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.CenterTitleBar);
        // Index 0 is the title string and index 1 the divider flag, which defaults to shown. Both
        // are positions within R.styleable.CenterTitleBar.
        String titleString = ta.getString(0);
        boolean showBottom = ta.getBoolean(1, true);

        titleView = (TextView) findViewById(R.id.title);
        // A missing or empty attribute keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(titleString)) {
            titleView.setText(titleString);
        }
        if (showBottom) {
            findViewById(R.id.view_bottom_line).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.view_bottom_line).setVisibility(GONE);
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnTitleBarClickListener needs a non-null
                // listener.
                titleBarClickListener.onBackClick();
            }
        });
    }

    /**
     * The no-op default lets back clicks before any listener is set do nothing instead of
     * throwing.
     */
    private OnTitleBarClickListener titleBarClickListener = new OnTitleBarClickListener() {
        @Override
        public void onBackClick() {
            // no-op until a listener is set
        }
    };

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.titleBarClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface OnTitleBarClickListener {
        public void onBackClick();
    }
}
