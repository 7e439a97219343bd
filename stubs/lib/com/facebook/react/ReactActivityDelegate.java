// Stand-in for React Native's com.facebook.react.ReactActivityDelegate (React Native is not
// served). The host is the one the Application gives as a ReactApplication.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView reactRootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    /**
     * Initial properties of the component; none by default.
     */
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        reactRootView = createRootView();
        reactRootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
        activity.setContentView(reactRootView);
    }

    protected void onResume() {
        getReactInstanceManager().onHostResume(activity);
    }

    protected void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    protected void onDestroy() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        getReactInstanceManager().onHostDestroy(activity);
    }
}
