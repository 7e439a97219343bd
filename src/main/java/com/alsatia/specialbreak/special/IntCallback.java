/*
 * Callback that receives a single int result.
 */
package com.alsatia.specialbreak.special;

public interface IntCallback {
    void onValue(int i);
}
