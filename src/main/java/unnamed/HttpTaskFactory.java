/*
 * Hands out the process-wide task singletons; getTask always returns the no-cache one.
 */
package unnamed;

/**
 * 工厂类，用来获取Task实例
 */
public class HttpTaskFactory {
    @Deprecated
    public static HttpRequestApi getTaskByCacheFlag(boolean isCacheMode) {
        return isCacheMode ? CacheHttpTask.getInstance() : NoCacheHttpTask.getInstance();
    }

    public static HttpRequestApi getTask() {
        return NoCacheHttpTask.getInstance();
    }
}
