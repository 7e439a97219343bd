/*
 * Compile-time build constants; NETWORK_TIMEOUT_MS is 20 * 1000, that is 20000 milliseconds.
 */
package unnamed;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alsatia.lib_common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "2.0.0";

    public static final int NETWORK_TIMEOUT_MS = 20 * 1000;
}
