/*
 * Process-wide header store kept in one static map. addHeaders merges and overwrites duplicate
 * keys, setHeaders replaces everything, and the token lives under the key accesstoken. getHeaders
 * returns the live map, so callers' edits change the stored headers.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * 请求头数据存储
 */
public class RequestHeaders {

    private static HashMap<String, String> headers = new HashMap<>();

    public static void addHeaders(@NonNull HashMap<String, String> map){
        headers.putAll(map);
    }

    public static void setHeaders(@NonNull HashMap<String, String> map) {
        headers.clear();
        headers.putAll(map);
    }

    public static HashMap<String, String> getHeaders() {
        return headers;
    }

    public static void putAccessToken(String token){
        headers.put("accesstoken", token);
    }

    public static void removeAccessToken() {
        headers.remove("accesstoken");
    }
}
