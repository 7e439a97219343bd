/*
 * Sets OkHttp caching by network state. With no network the request is forced to use the cache.
 * The response's Cache-Control is rewritten so it may be kept for an hour when online, or served
 * stale for up to a week when offline.
 */
package unnamed;

import com.alsatia.AppConfig;
import com.alsatia.UninitializedException;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        try {
            boolean netWorkAvailable = NetworkUtil.isNetworkAvailable(AppConfig.getContext());
            // With FORCE_CACHE and nothing cached, OkHttp answers with a 504 response instead of
            // going to the network.
            if (!netWorkAvailable) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            response = chain.proceed(request);
            if (netWorkAvailable) {
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + 3600)
                        .removeHeader("Pragma")
                        .build();
            } else {
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 24 * 60 * 60 * 7)
                        .removeHeader("Pragma")
                        .build();
            }
        } catch (UninitializedException e) {
            e.printStackTrace();
            // If UninitializedException is thrown before proceed, the original request is sent
            // with no cache headers rewritten.
            response=chain.proceed(request);
        }
        return response;
    }
}
