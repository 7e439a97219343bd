/*
 * Fixed constants for the release build; as static final primitives and strings, their uses
 * elsewhere are inlined at compile time.
 */
package unnamed;

/**
 * 配置文件，包含App版本、是否是debug包等
 */
public final class AppConfig2 {

    public static final boolean IS_DEBUG = false;

    public static final String PACKAGE_NAME = "com.alsatia.phonetic";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 10008;

    public static final String VERSION_NAME = "1.0.8";

    public static final boolean IS_LOG_ENABLED = false;
}
