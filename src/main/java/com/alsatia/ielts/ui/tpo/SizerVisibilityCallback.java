package com.alsatia.ielts.ui.tpo;

/**
 * Reports whether a sizer became visible or hidden.
 */
public interface SizerVisibilityCallback {
    void onVisibilityChanged(boolean visible);
}
