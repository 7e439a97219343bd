/*
 * Holds the push endpoint URLs derived from one base; setPushBaseUrl rebuilds all three from a new
 * base.
 */
package com.lib.langlib.lib_push;

/**
 * push的接口地址
 */

public class AlsaTiaPushConstant {

    public static String PUSH_BASE_URL = "https://proxy-dev.example";
    public static String PUSH_CONNECT = PUSH_BASE_URL + "/push/connect";
    public static String PUSH_CLICK = PUSH_BASE_URL + "/push/messages/%s/clicked";
    public static String PUSH_RECEIVED = PUSH_BASE_URL + "/push/messages/%s/received";

    /**
     * Paths are appended without a leading slash here, so the new base must end in '/'. The %s in
     * the click and received paths is a String.format placeholder.
     */
    public static void setPushBaseUrl(String url) {
        PUSH_BASE_URL = url;
        PUSH_CONNECT = PUSH_BASE_URL + "push/connect";
        PUSH_CLICK = PUSH_BASE_URL + "push/messages/%s/clicked";
        PUSH_RECEIVED = PUSH_BASE_URL + "push/messages/%s/received";
    }
}
