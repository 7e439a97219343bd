// Stand-in for React Native's com.facebook.react.bridge.ReadableArray (React Native is not served).
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * An array handed across the bridge.
 */
public interface ReadableArray {

    int size();

    String getString(int index);

    /**
     * The elements as plain Java values: nested maps as HashMap, nested arrays as ArrayList.
     */
    ArrayList<Object> toArrayList();
}
