/*
 * Contract for every HTTP task: GET, JSON POST, JSON PUT, DELETE and file upload. Each call is
 * asynchronous, delivers its outcome to a ResponseCallback and converts the body to clazz. The
 * request overloads only dispatch to those methods by argument types.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Map;

/**
 * 请求接口
 */
public interface HttpRequestApi {

    /**
     * post请求
     * json类型的参数。
     */
    <T> void postJson(@NonNull String url, String body, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * get请求
     */
    <T> void getWithParams(@NonNull String url, Map<String, String> params, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * post请求
     * json类型的参数。
     */
    <T> void postJsonWithHeaders(Map<String, String> headersParams, @NonNull String url, String body, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * get请求
     */
    <T> void getWithHeaders(Map<String, String> headersParams, @NonNull String url, Map<String, String> filesParams, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * delete请求
     */
    <T> void deleteWithParams(@NonNull String url, Map<String, String> params, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * put请求
     */
    <T> void putJsonWithHeaders(Map<String, String> headersParams, @NonNull String url, String body, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * delete请求
     */
    <T> void deleteWithHeaders(Map<String, String> headersParams, @NonNull String url, Map<String, String> filesParams, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * 上传文件
     */
    <T> void uploadFile(String url, File file, Map<String, String> fileParams, ResponseCallback<T> callback, Class<T> clazz);

    /**
     * request: the callers' form. A String body is posted as JSON, a parameter map is a GET.
     */
    default <T> void request(@NonNull String url, String body, ResponseCallback<T> callback, Class<T> clazz) {
        // A String body here means JSON POST.
        postJson(url, body, callback, clazz);
    }

    /**
     * Overload resolution uses the static type of the third argument: a Map goes to getWithParams,
     * a String to postJson. A literal null there matches both overloads and does not compile
     * without a cast.
     */
    default <T> void request(@NonNull String url, Map<String, String> params, ResponseCallback<T> callback, Class<T> clazz) {
        getWithParams(url, params, callback, clazz);
    }

    /**
     * With headers the same rule holds: a String body selects postJsonWithHeaders.
     */
    default <T> void request(Map<String, String> headersParams, @NonNull String url, String body, ResponseCallback<T> callback, Class<T> clazz) {
        postJsonWithHeaders(headersParams, url, body, callback, clazz);
    }

    /**
     * A Map selects getWithHeaders, and the map is sent as query parameters.
     */
    default <T> void request(Map<String, String> headersParams, @NonNull String url, Map<String, String> params, ResponseCallback<T> callback, Class<T> clazz) {
        getWithHeaders(headersParams, url, params, callback, clazz);
    }
}
