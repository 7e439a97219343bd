// Stand-in for React Native's com.facebook.react.ReactNativeHost (React Native is not served): the
// app's one host, which owns the instance manager and names the packages of native modules.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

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
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    /**
     * The packages whose native modules JavaScript can reach.
     */
    protected abstract List<ReactPackage> getPackages();
}
