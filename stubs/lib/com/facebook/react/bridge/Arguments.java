// Stand-in for React Native's com.facebook.react.bridge.Arguments (React Native is not served).
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts bridge values to Android types.
 */
public class Arguments {

    /**
     * Nested maps become Bundles; arrays become ArrayLists (their maps Bundles too).
     */
    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        return mapToBundle(readableMap.toHashMap());
    }

    private static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Map) {
                bundle.putBundle(key, mapToBundle(castMap(value)));
            } else if (value instanceof List) {
                bundle.putSerializable(key, listToArrayList((List<?>) value));
            }
        }
        return bundle;
    }

    private static ArrayList<Object> listToArrayList(List<?> list) {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : list) {
            if (value instanceof Map) {
                result.add(mapToBundle(castMap(value)));
            } else if (value instanceof List) {
                result.add(listToArrayList((List<?>) value));
            } else {
                result.add(value);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }
}
