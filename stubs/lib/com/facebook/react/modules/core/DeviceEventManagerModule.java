// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (React
// Native is not served).
package com.facebook.react.modules.core;

/**
 * Holds the JavaScript module that delivers device events to JavaScript listeners.
 */
public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
