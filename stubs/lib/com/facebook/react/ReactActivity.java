// Stand-in for React Native's com.facebook.react.ReactActivity (React Native is not served).
package com.facebook.react;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity that shows one React component, named by getMainComponentName(). The delegate is
 * made in the constructor, so it exists before onCreate.
 */
public abstract class ReactActivity extends AppCompatActivity {

    private final ReactActivityDelegate delegate;

    protected ReactActivity() {
        delegate = createReactActivityDelegate();
    }

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }
}
