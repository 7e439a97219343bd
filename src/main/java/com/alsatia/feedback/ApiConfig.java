/*
 * Holds the server address and the two endpoint URLs built from it; setBaseUrl rebuilds both URLs
 * so they follow a new base.
 */
package com.alsatia.feedback;

public class ApiConfig {

    public static String BASE_URL = "http://192.168.2.15:55246/";

    public static String TYPES_URL = BASE_URL + "feedback/types";
    public static String SUBMIT_URL = BASE_URL + "feedbacks";

    public static void setBaseUrl(String url) {
        BASE_URL = url;
        TYPES_URL = BASE_URL + "feedback/types";
        SUBMIT_URL = BASE_URL + "feedbacks";
    }
}
