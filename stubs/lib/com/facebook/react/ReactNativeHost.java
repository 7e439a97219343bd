// Stand-in for React Native's com.facebook.react.ReactNativeHost (React Native is not served): one
// host per process that owns the instance manager.
package com.facebook.react;

import android.app.Application;

public class ReactNativeHost {

    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application);
        }
        return reactInstanceManager;
    }
}
