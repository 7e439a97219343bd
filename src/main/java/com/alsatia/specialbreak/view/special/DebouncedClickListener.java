/*
 * Drops clicks that arrive less than 1000 ms after the last accepted one. lastClickTime is static,
 * so one window is shared by every instance on every view.
 */
package com.alsatia.specialbreak.view.special;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final int CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
