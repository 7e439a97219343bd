/*
 * Screen width and height in pixels, read through DensityUtil from the given context's display
 * metrics.
 */
package unnamed;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }
}
