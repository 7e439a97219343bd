/*
 * Unit conversions and screen width delegated to DensityUtil, plus the status bar height read from
 * the platform's own dimension resource.
 */
package unnamed;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static float pxToSp(Context context, float px) {
        return DensityUtil.px2sp(context, px);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource is not found, so the height falls back to 0
        // instead of failing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
