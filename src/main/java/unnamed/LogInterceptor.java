/*
 * Logs each request's method, URL, headers and body at debug level, then passes the request on and
 * logs the response message and URL.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";
    private final Charset charset;

    public LogInterceptor() {
        charset = Charset.forName("UTF-8");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestBody = null;
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a separate buffer to be read as text; the request itself
            // goes on with its original body object.
            body.writeTo(buffer);

            Charset charset = this.charset;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // Uses the charset from the body's Content-Type, falling back to UTF-8 when it
                // names none.
                charset = contentType.charset(this.charset);
            }
            requestBody = buffer.readString(charset);
        }
        LogUtil.debug(TAG, "发送请求==start: method"+request.method());
        LogUtil.debug(TAG, "url:" + request.url().toString());
        LogUtil.debug(TAG, "headers:" + request.headers().toString());
        LogUtil.debug(TAG, "body:" + (requestBody == null ? "" : requestBody) + "\n==end");

        Response response = chain.proceed(request);
        // Only the status message is logged and the response body is not read, so it stays
        // available to whoever consumes the response.
        LogUtil.debug(TAG,"收到响应=== start:" + "message" + response.message());
        // The URL comes from response.request(), which can differ from the one sent, for example
        // after a redirect.
        LogUtil.debug(TAG, "url:" + response.request().url().toString());
        return response;
    }
}
