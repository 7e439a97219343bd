package com.alsatia;

import android.content.Context;

/**
 * Process-wide settings given once by the Application: its context and whether this is a debug
 * build.
 */
public final class AppConfig {

    private static Context context;
    private static boolean debug;

    private AppConfig() {
    }

    public static void init(Context ctx, boolean isDebug) {
        context = ctx.getApplicationContext();
        debug = isDebug;
    }

    public static Context getContext() throws UninitializedException {
        if (context == null) {
            throw new UninitializedException("AppConfig.init has not been called");
        }
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return debug;
    }
}
