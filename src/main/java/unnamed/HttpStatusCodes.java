/*
 * HTTP statuses and in-body business codes. ResponseCallbackAdapter treats HTTP_OK as success and
 * offers 460 and 401 to intercept; a body "code" of SUCCESS_CODE 0 means no business error.
 */
package unnamed;

/**
 * 默认状态码
 */
public class HttpStatusCodes {
    public static final int HTTP_OK = 200;
    public static final int UNKNOWN_ERROR = -1;
    public static final int BUSINESS_ERROR_10401 = 10401;
    public static final int BUSINESS_ERROR_10460 = 10460;
    public static final int BUSINESS_ERROR_10461 = 10461;

    public static final int ERROR_461 = 461;
    public static final int ERROR_460 = 460;
    public static final int ERROR_401 = 401;

    public static final int SUCCESS_CODE = 0;
}
