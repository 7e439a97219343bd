/*
 * True on devices running an API level below 23 (Marshmallow).
 */
package unnamed;

import android.os.Build;

public final class VersionUtils {

    public static final boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
