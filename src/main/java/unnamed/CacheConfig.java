/*
 * Size, ages and folder name for the HTTP disk cache.
 */
package unnamed;

public class CacheConfig {
    /**
     * 缓存大小
     */
    public static final int CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    public static final int SHORT_CACHE_MAX_AGE = 3600;

    /**
     * 7 × 24 × 3600 = 604,800.
     */
    public static final int LONG_CACHE_MAX_AGE = 7 * 24 * 3600;

    public static final String CACHE_DIR_NAME = "alsatia_cache";
}
