// Stand-in for React Native's com.facebook.react.ReactPackage (React Native is not served).
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * A group of native modules that the host registers when it builds its context.
 */
public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
