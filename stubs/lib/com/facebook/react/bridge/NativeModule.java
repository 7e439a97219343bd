// Stand-in for React Native's com.facebook.react.bridge.NativeModule (React Native is not served).
package com.facebook.react.bridge;

/**
 * A Java module that JavaScript finds under getName().
 */
public interface NativeModule {

    String getName();
}
