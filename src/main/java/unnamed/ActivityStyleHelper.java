/*
 * Sets a screen's status bar either to a solid colour or to a see-through bar with content drawn
 * beneath it. Both paths add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which Window.setStatusBarColor
 * needs in order to take effect. The solid path also clears FLAG_TRANSLUCENT_STATUS, which would
 * otherwise override the colour. setColor, setTranslucent and getStatusBarHeight only forward to
 * other methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and translucency for a screen.
 */
public class ActivityStyleHelper {

    /**
     * The default look: the status bar drawn by the app, in its primary colour.
     */
    public static void applyStyle(Activity activity) {
        // Only lets the window paint its own bar background; no colour is set here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a colour resource ID that is resolved here, so passing an already resolved
        // colour int would be looked up as an ID.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarLight(Activity activity, boolean light) {
        StatusBarHelper.setLightStatusBar(light, activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        setTransparentStatusBar(activity);
        // The bar is made transparent first, and then StatusBarHelper applies its light setting on
        // top.
        StatusBarHelper.setLightStatusBar(true, activity);
    }

    /**
     * Content is laid out under a see-through status bar.
     */
    public static void setTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The flags are ORed into the current ones so earlier flags stay set. LAYOUT_FULLSCREEN
        // draws content under the status bar, and LAYOUT_STABLE keeps the insets steady when bars
        // show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
