// Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray (React Native is not
// served): the elements are kept in a java.util list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {

    private final List<Object> values = new ArrayList<>();

    @Override
    public void pushString(String value) {
        values.add(value);
    }

    @Override
    public void pushMap(ReadableMap value) {
        values.add(value);
    }

    @Override
    public void pushArray(ReadableArray value) {
        values.add(value);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public String getString(int index) {
        Object value = values.get(index);
        return value == null ? null : value.toString();
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(toPlain(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }

    static Object toPlain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }
}
