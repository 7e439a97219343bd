/*
 * Callback that receives a single boolean result.
 */
package com.alsatia.specialbreak.special;

public interface BoolCallback {
    void onValue(boolean bool);
}
