/*
 * Holds process-wide settings in static fields that init fills once from the Application. Every
 * getter reads them directly, so init must run before the first read; only getContext checks this
 * and throws, while the others return false or null beforehand.
 */
package com.alsatia;

import android.content.Context;

/**
 * Process-wide settings given once by the Application: its context, whether this is a debug
 * build, and the server that every request goes to instead of the hosts the code names (the
 * system property "ielts.server", e.g. http://127.0.0.1:8080; unset, the code's own hosts stay).
 */
public final class AppConfig {

    private static Context context;
    private static boolean debug;
    private static String server;

    private AppConfig() {
    }

    public static void init(Context ctx, boolean isDebug) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // init is not held.
        context = ctx.getApplicationContext();
        debug = isDebug;
        server = System.getProperty("ielts.server");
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

    public static String getServer() {
        return server;
    }

    /**
     * Logging follows the debug flag; there is no separate switch.
     */
    public static boolean isLogEnabled() {
        return debug;
    }
}
