// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (React Native is not served).
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A map handed across the bridge.
 */
public interface ReadableMap {

    /**
     * The entries as plain Java values: nested maps as HashMap, nested arrays as ArrayList.
     */
    HashMap<String, Object> toHashMap();
}
