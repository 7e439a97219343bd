/*
 * Builds a title bar with a title text and a switch button, each optionally filled from XML
 * attributes and changeable later. Clicks on the button go to a listener that starts as a no-op.
 */
package com.alsatia.ielts.ui.view.special;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class SwitchTitleBar extends RelativeLayout {
    private TextView switchButton;
    private TextView titleView;
    /**
     * The no-op default lets the button be clicked before any listener is set; passing null to the
     * setter would make a click throw.
     */
    private OnSwitchTitleBarClickListener clickListener = new OnSwitchTitleBarClickListener() {
        @Override
        public void onSwitchClick(View view) {
        }
    };

    public interface OnSwitchTitleBarClickListener {
        void onSwitchClick(View view);
    }

    public SwitchTitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    public SwitchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SwitchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.switch_title_bar, this);

        // The attributes are read by index, 0 for the title and 1 for the button text. A missing
        // or empty value keeps the text from the layout, and with the one-argument constructor
        // attrs is null and both reads return null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchTitleBar);
        String title = array.getString(0);
        String switchBtnText = array.getString(1);
        titleView = (TextView) findViewById(R.id.title);
        switchButton = (TextView) findViewById(R.id.title_btn);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(switchBtnText)) {
            switchButton.setText(switchBtnText);
        }

        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSwitchClick(v);
            }
        });
    }

    public void setOnSwitchTitleBarClickListener(OnSwitchTitleBarClickListener listener) {
        clickListener = listener;
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setSwitchName(CharSequence text) {
        switchButton.setText(text);
    }

    /**
     * Returns the button view itself rather than its text, so callers can read or restyle it
     * directly.
     */
    public TextView getSwitchName() {
        return switchButton;
    }
}
