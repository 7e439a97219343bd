/*
 * Builds its two children in code: a multi-line EditText that takes all height left over, and a
 * counter line below it showing the current length against the limit. A length filter and the
 * counter both follow maxLength, and setMaxLength changes them together. Every text change
 * refreshes the counter and then notifies the optional listener, and a touch listener keeps a
 * scrollable text from losing its drag to a scrolling parent.
 */
package com.alsatia.feedback.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 限制字数的多行输入框：输入框内可以上下滚动，右下角显示“已输入/最多”字数
 */
public class LimitScrollEditText extends LinearLayout {

    private EditText editText;
    private TextView countView;
    /**
     * Field initialisers run before the constructor body, so initViews already sees 300 and the
     * counter first reads 0/300.
     */
    private int maxLength = 300;
    private OnTextChangeListener onTextChangeListener;

    public LimitScrollEditText(Context context) {
        super(context);
        initViews(context);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);

        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setVerticalScrollBarEnabled(true);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Height 0 with weight 1 lets the text field fill whatever space the counter line leaves.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setTextColor(Color.parseColor("#999999"));
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateCount();

        // While the text itself can scroll, the parent must not take the vertical drag away.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only when the text can scroll up or down; a short text leaves the parent free to
                // scroll as usual.
                if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The request is lifted on finger up so the parent may intercept the next
                        // gesture.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and its own scrolling.
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is updated before the listener runs, so the listener sees the new
                // count through getTextCount.
                updateCount();
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChanged2();
                }
            }
        });
    }

    private void updateCount() {
        // For example 42 characters under the default limit show 42/300.
        countView.setText(getTextCount() + "/" + maxLength);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // The new filter array replaces any filters set earlier through getEditText.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateCount();
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    public int getTextCount() {
        // Counts chars of the Editable, so a character outside the basic plane counts as two, the
        // same way the length filter counts.
        return editText.getText().length();
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChanged2();
    }
}
