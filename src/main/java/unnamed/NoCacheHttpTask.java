/*
 * Default singleton HTTP task whose single OkHttpClient has no disk cache. It chains the header
 * interceptor, a ServerInterceptor when AppConfig reports a server, and a LogInterceptor in debug
 * builds, with the same timeouts as the cached variant.
 */
package unnamed;

import com.alsatia.AppConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NoCacheHttpTask extends BaseHttpTask {

    private static final String TAG = "HttpTaskWithCache";

    /**
     * 为防止产生多余OkHttpClient对象
     * 利用单例模式保证使用的OkHttpClient是同一个
     */
    private static volatile NoCacheHttpTask instance;
    private OkHttpClient client = null;

    private NoCacheHttpTask() {
    }

    public static NoCacheHttpTask getInstance() {
        // Same double-checked locking as CacheHttpTask, relying on the volatile instance field.
        if (instance == null) {
            synchronized (NoCacheHttpTask.class) {
                if (instance == null) {
                    instance = new NoCacheHttpTask();
                }
            }
        }
        return instance;
    }

    @Override
    public OkHttpClient createClient(String baseUrl, Map<String, String> headers) {
        // Later calls reach the reused client only through this interceptor update.
        if (cacheInterceptor != null) {
            cacheInterceptor.putHeaders(baseUrl, headers);
        }
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //添加公共header参数
            HeaderInterceptor interceptor = new HeaderInterceptor();
            interceptor.putHeaders(baseUrl, headers);
            cacheInterceptor = interceptor;
            builder.addInterceptor(interceptor);
            // The server is read only when the client is built. A server set afterwards takes
            // effect only after resetClient forces a rebuild.
            if (AppConfig.getServer() != null) {
                builder.addInterceptor(new ServerInterceptor(AppConfig.getServer()));
            }
            //添加日志参数
            if (AppConfig.isDebug()) {
                builder.addInterceptor(new LogInterceptor());
            }
            builder.writeTimeout(5, TimeUnit.MINUTES);
            builder.connectTimeout(1, TimeUnit.MINUTES);
            builder.readTimeout(2, TimeUnit.MINUTES);

            client = builder.build();
        }
        return client;
    }

    @Override
    void resetClient() {
        client = null;
    }
}
