/*
 * Holds event id constants that the app's analytics reports use for its app-wide dialogs.
 */
package com.alsatia.ielts;

/**
 * UMeng event ids of the app-wide dialogs.
 */
public final class UmengEvents {

    /**
     * 升级弹窗"立即更新"点击
     */
    public static final String UPDATE_CLICK = "update_click";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private UmengEvents() {
    }
}
