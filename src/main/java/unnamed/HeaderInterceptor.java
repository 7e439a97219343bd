/*
 * Adds extra headers to requests by URL. putHeaders stores a header map for a URL with its query
 * string cut off. intercept looks up the request's URL the same way and adds each stored header.
 * The map is static, so entries stored through any instance apply to every instance.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义 header
 */
public class HeaderInterceptor implements Interceptor {
    private static Map<String, Map<String, String>> headersByUrl = new HashMap<String, Map<String, String>>();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String url = originalRequest.url().toString();
        String compareUrl = url;
        if (url.indexOf("?") >= 0) {
            compareUrl = url.substring(0, url.indexOf("?"));
        }
        Map<String, String> headers = headersByUrl.get(compareUrl);
        Request newRequest;
        if (headers != null && headers.isEmpty() == false) {
            Request.Builder builder = originalRequest.newBuilder();
            for (String key : headers.keySet()) {
                // addHeader appends rather than replaces, so a name the request already has is
                // sent twice.
                builder.addHeader(key, headers.get(key));
            }
            newRequest = builder.method(originalRequest.method(),
                    originalRequest.body()).build();

            return chain.proceed(newRequest);
        }

        return chain.proceed(originalRequest);
    }

    public void putHeaders(String url, Map<String, String> headers1) {
        Map<String, String> headers = new HashMap<String, String>();
        if(headers1!=null){
            headers.putAll(headers1);
        }
        // The shared RequestHeaders are added last, so on a name clash they override the caller's
        // values.
        headers.putAll(RequestHeaders.getHeaders());
        String compareUrl = url;
        if (url.indexOf("?") >= 0) {
            compareUrl = url.substring(0, url.indexOf("?"));
        }
        headersByUrl.put(compareUrl, headers);
    }
}
