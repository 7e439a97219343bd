/*
 * Switches the status bar between dark icons for a light background and light icons, by setting or
 * clearing one system UI flag on the activity's decor view; the other two methods are extra names
 * for it.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status bar icons on a light status bar, and back.
 */
public class StatusBarHelper {

    public static void setLightStatusBar(boolean light, Activity activity) {
        // The light status bar flag exists from API 23, so older systems get no change at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps every other flag as it was.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightMode(boolean light, Activity activity) {
        setLightStatusBar(light, activity);
    }

    public static void setStatusBarMode(boolean light, Activity activity) {
        setLightStatusBar(light, activity);
    }
}
