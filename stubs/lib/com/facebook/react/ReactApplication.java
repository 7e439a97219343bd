// Stand-in for React Native's com.facebook.react.ReactApplication (React Native is not served).
package com.facebook.react;

/**
 * The Application of an app that shows React components: it owns the one ReactNativeHost.
 */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
