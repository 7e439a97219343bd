/*
 * Registered as UMNative, it lets JavaScript report an event id, which onEvent forwards together
 * with the current activity to PageTracker.a.
 */
package com.alsatia.wordbook_module.umeng;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import unnamed.PageTracker;

public class UMNativeModule extends ReactContextBaseJavaModule {
    public UMNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UMNative";
    }

    @ReactMethod
    public void onEvent(String eventId) {
        // getCurrentActivity can return null when no activity is current, and that null is passed
        // on unchanged.
        PageTracker.a(getCurrentActivity(), eventId);
    }
}
