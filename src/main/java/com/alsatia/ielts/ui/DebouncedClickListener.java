/*
 * Ignores any click that comes less than one second after the last accepted click, and passes the
 * other clicks on to onSingleClick.
 */
package com.alsatia.ielts.ui;

import android.view.View;

/**
 * 按钮防抖
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final int CLICK_INTERVAL_MS = 1000;
    /**
     * This is static, so it is shared by every instance: a click accepted at 5000 ms blocks all
     * debounced buttons until 6000 ms.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }


    public abstract void onSingleClick(View v);
}
