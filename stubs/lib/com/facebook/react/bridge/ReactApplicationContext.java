// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (React Native is
// not served).
package com.facebook.react.bridge;

import android.content.Context;

/**
 * The context handed to native modules.
 */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context);
    }
}
