// Stand-in for React Native's com.facebook.react.ReactRootView (React Native is not served). No
// JavaScript renders into it: it shows the name of the component it was started with.
package com.facebook.react;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {

    public interface ReactRootViewEventListener {
        void onAttachedToReactInstance(ReactRootView rootView);
    }

    private ReactRootViewEventListener eventListener;
    private ReactInstanceManager reactInstanceManager;
    private TextView componentView;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(ReactRootViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.appProperties = initialProperties;
        if (componentView == null) {
            componentView = new TextView(getContext());
            componentView.setGravity(Gravity.CENTER);
            componentView.setTextColor(Color.DKGRAY);
            componentView.setTextSize(18);
            addView(componentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        componentView.setText(moduleName);
        reactInstanceManager.attachRootView(this);
    }

    /**
     * The initial properties the component was started with.
     */
    public Bundle getAppProperties() {
        return appProperties;
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
        }
    }

    void onAttachedToReactInstance() {
        if (eventListener != null) {
            eventListener.onAttachedToReactInstance(this);
        }
    }
}
