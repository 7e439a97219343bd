/*
 * Application subclass whose onCreate only runs the default platform startup.
 */
package com.alsatia.specialbreak;

import android.app.Application;

public class SpecialApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
