/*
 * Process-wide holder of one shared OkHttpClient for downloads and a map from URL string to
 * listener. Its network interceptor finds the listener whose key equals the response's request URL
 * and wraps the body in ProgressResponseBody for it. If no key matches, the body is wrapped with
 * no listener. Tasks register before building their call from getClient, so the lookup finds them.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DownloadManager2 {
    private ConcurrentHashMap<String, DownloadListener3> listeners = new ConcurrentHashMap<>();

    private Interceptor progressInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            okhttp3.Response response = chain.proceed(chain.request());
            // Keys must equal the full URL string, query included; the map is scanned linearly for
            // every response.
            for (String s : listeners.keySet()) {
                if (s.equals(response.request().url().toString())) {
                    DownloadListener3 fileDownloadProgressListener = listeners.get(s);
                    response = response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), fileDownloadProgressListener))
                            .build();
                    return response;
                }
            }
            response = response.newBuilder()
                    .body(new ProgressResponseBody(response.body(), null))
                    .build();
            return response;
        }
    };
    /**
     * Built lazily on the first getClient call from clientBuilder, which already carries the
     * progress interceptor.
     */
    private OkHttpClient client;
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .addNetworkInterceptor(progressInterceptor);
    private static DownloadManager2 instance;

    public static DownloadManager2 getInstance() {
        // Double-checked lazy creation; the private constructor keeps other classes from making
        // their own instance.
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    private DownloadManager2() {

    }

    public OkHttpClient getClient() {
        if (client == null) {
            client = clientBuilder.build();
        }
        return client;
    }

    public void addListener(String key, DownloadListener3 listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        // After removal, later responses from that URL get a body with no listener, so they report
        // no progress.
        listeners.remove(key);
    }
}
