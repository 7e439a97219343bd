// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (React Native is
// not served).
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/**
 * A native module that JavaScript finds by getName(); its @ReactMethod methods are callable from
 * JavaScript.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public abstract String getName();

    /**
     * Values exported to JavaScript once; none by default.
     */
    public Map<String, Object> getConstants() {
        return null;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
