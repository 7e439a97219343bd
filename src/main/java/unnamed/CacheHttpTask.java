/*
 * Singleton HTTP task that builds one OkHttpClient with a disk cache in the app's cache directory
 * and reuses it until resetClient clears it. The client chains the header interceptor, a
 * CacheInterceptor and, in debug builds, a LogInterceptor, with write, connect and read timeouts
 * of 5, 1 and 2 minutes.
 */
package unnamed;

import com.alsatia.AppConfig;
import com.alsatia.UninitializedException;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@Deprecated
public class CacheHttpTask extends BaseHttpTask {

    private static final String TAG = "HttpTaskWithCache";

    /**
     * 为防止产生多余OkHttpClient对象
     * 利用单例模式保证使用的OkHttpClient是同一个
     */
    private static volatile CacheHttpTask instance;
    /**
     * Built lazily by the first createClient and reused until resetClient sets it back to null.
     */
    private OkHttpClient client = null;

    private CacheHttpTask() {
    }

    public static CacheHttpTask getInstance() {
        // Double-checked locking. The volatile field lets the unsynchronized first check see a
        // fully constructed object, and the second check inside the lock stops two threads from
        // each creating one.
        if (instance == null) {
            synchronized (CacheHttpTask.class) {
                if (instance == null) {
                    instance = new CacheHttpTask();
                }
            }
        }
        return instance;
    }

    @Override
    public OkHttpClient createClient(String baseUrl, Map<String, String> headers) {
        // When a client already exists, this interceptor update is the only way this call's URL
        // and headers reach it.
        if (cacheInterceptor != null) {
            cacheInterceptor.putHeaders(baseUrl, headers);
        }
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            try {
                // If AppConfig.getContext throws UninitializedException, the rest of this block is
                // skipped. The client is then built with OkHttp defaults: no cache, no
                // interceptors and default timeouts.
                File cacheDir = new File(AppConfig.getContext().getCacheDir(), CacheConfig.CACHE_DIR_NAME);
                if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                    cacheDir.mkdirs();
                }
                Cache cache = new Cache(cacheDir, CacheConfig.CACHE_SIZE_BYTES);
                //添加公共header参数
                HeaderInterceptor interceptor = new HeaderInterceptor();
                interceptor.putHeaders(baseUrl, headers);
                cacheInterceptor = interceptor;
                builder.addInterceptor(interceptor);
                //添加缓存参数
                builder.addInterceptor(new CacheInterceptor());
                //添加日志参数
                if (AppConfig.isDebug()) {
                    builder.addInterceptor(new LogInterceptor());
                }
                builder.writeTimeout(5, TimeUnit.MINUTES);
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(2, TimeUnit.MINUTES);

                builder.cache(cache);
            } catch (UninitializedException e) {
                e.printStackTrace();
            }

            client = builder.build();
        }
        return client;
    }

    @Override
    void resetClient() {
        client = null;
    }
}
