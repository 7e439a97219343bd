/*
 * A title bar with a title text and a clickable switch label. Both texts can be set from the XML
 * attributes switchTitle and switchName and changed later in code. Clicks on the label go to the
 * registered SwitchTitleBarClickListener, and a no-op default receives them until one is
 * registered.
 */
package com.alsatia.specialbreak.view.special;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.R;

public class SwitchTitleBar extends RelativeLayout {

    private TextView titleView, switchNameView;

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

        // A null attrs, from the code-only constructor, returns no values, so both strings are
        // null and the layout's texts stay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchTitleBar);
        String title = typedArray.getString(R.styleable.SwitchTitleBar_switchTitle);
        String switchName = typedArray.getString(R.styleable.SwitchTitleBar_switchName);

        titleView = (TextView) findViewById(R.id.title);
        switchNameView = (TextView) findViewById(R.id.title_btn);

        // A missing or empty attribute leaves the text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(switchName)) {
            switchNameView.setText(switchName);
        }

        switchNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener registered after inflation still
                // receives clicks.
                clickListener.onTitleButtonClick(v);
            }
        });
    }

    /**
     * The argument must be non-null, because it replaces the no-op default and the click handler
     * calls it without a check.
     */
    public void setOnSwitchTitleBarClickListener(SwitchTitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private SwitchTitleBarClickListener clickListener = new SwitchTitleBarClickListener() {
        @Override
        public void onTitleButtonClick(View v) {

        }
    };

    public interface SwitchTitleBarClickListener {
        void onTitleButtonClick(View v);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSwitchName(CharSequence switchName) {
        switchNameView.setText(switchName);
    }

    /**
     * Returns the label view itself, so callers can restyle or hide it.
     */
    public TextView getSwitchName(){
        return switchNameView;
    }
}
