// Stand-in for React Native's com.facebook.react.bridge.WritableArray (React Native is not served).
package com.facebook.react.bridge;

/**
 * An array that native code fills before handing it to JavaScript.
 */
public interface WritableArray extends ReadableArray {

    void pushString(String value);

    void pushMap(ReadableMap value);

    void pushArray(ReadableArray value);
}
