/*
 * Callback that receives a value together with the string key it belongs to.
 */
package com.alsatia.specialbreak;

public interface KeyedCallback<T> {
    void onKeyedValue(String key, T value);
}
