// Stand-in for React Native's com.facebook.react.ReactInstanceManager (React Native is not served).
// It runs no JavaScript: starting an application builds a plain ReactApplicationContext on the main
// thread with the packages' native modules, tells the listeners, then attaches the waiting root
// views.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Context applicationContext;
    private final List<ReactPackage> packages;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private final List<ReactRootView> pendingRootViews = new ArrayList<>();
    private ReactApplicationContext currentContext;
    private boolean creatingContext;
    private Activity currentActivity;

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        this.applicationContext = applicationContext;
        this.packages = packages;
    }

    /**
     * The context once it has been built, else null.
     */
    public ReactContext getCurrentReactContext() {
        return currentContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return creatingContext || currentContext != null;
    }

    void onHostResume(Activity activity) {
        currentActivity = activity;
        if (currentContext != null) {
            currentContext.setCurrentActivity(activity);
        }
    }

    void onHostPause(Activity activity) {
        if (currentActivity == activity && currentContext != null) {
            currentContext.setCurrentActivity(null);
        }
    }

    void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Attaches at once when the context exists, otherwise once it has been built.
     */
    void attachRootView(ReactRootView rootView) {
        if (currentContext != null) {
            rootView.onAttachedToReactInstance();
            return;
        }
        pendingRootViews.add(rootView);
        if (!creatingContext) {
            creatingContext = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setupContext();
                }
            });
        }
    }

    void detachRootView(ReactRootView rootView) {
        pendingRootViews.remove(rootView);
    }

    private void setupContext() {
        currentContext = new ReactApplicationContext(applicationContext);
        currentContext.setCurrentActivity(currentActivity);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(currentContext)) {
                currentContext.addNativeModule(module);
            }
        }
        creatingContext = false;
        // Listeners may remove themselves while being told.
        for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            listener.onReactContextInitialized(currentContext);
        }
        List<ReactRootView> rootViews = new ArrayList<>(pendingRootViews);
        pendingRootViews.clear();
        for (ReactRootView rootView : rootViews) {
            rootView.onAttachedToReactInstance();
        }
    }
}
