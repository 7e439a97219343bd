/*
 * Exposes one constant to React Native JavaScript under the module name NetworkEnvNative:
 * getConstants maps the key apiEnv to WordBookConstant.JS_BUNDLE_HOST_KEY.
 */
package com.alsatia.wordbook_module.networkevent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.alsatia.wordbook_module.WordBookConstant;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 切换环境的JS与Native通信
 */

public class RNNetWorkEventModule extends ReactContextBaseJavaModule {

    private String APIEVENT = "apiEnv";

    public RNNetWorkEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NetworkEnvNative";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call.
        Map<String, Object> constants = new HashMap<>();
        constants.put(APIEVENT, WordBookConstant.JS_BUNDLE_HOST_KEY);
        return constants;
    }
}
