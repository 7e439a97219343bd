/*
 * Lazily opens ielts.db once and keeps the resulting DaoSession in a static field. Every caller in
 * the process then shares that one session and its identity scope.
 */
package com.alsatia.ielts.dao;

import android.content.Context;

/**
 * Opens the app's local database once and hands out its single session.
 */
public class DaoManager {

    private static final String DB_NAME = "ielts.db";

    private static DaoSession daoSession;

    /**
     * The session is created on first use from the application context, so any context may be
     * passed.
     */
    public static DaoSession getDaoSession(Context context) {
        // The outer check skips the lock once the session exists. The inner check stops a thread
        // that waited on the lock from opening the database a second time.
        if (daoSession == null) {
            synchronized (DaoManager.class) {
                if (daoSession == null) {
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
                    // On the first open, getWritableDb lets the helper's onCreate create the
                    // tables before the session is built.
                    daoSession = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return daoSession;
    }
}
