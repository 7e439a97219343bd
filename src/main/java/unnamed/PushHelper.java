/*
 * Drives the push service through the AlsaTiaPush singleton: initPush2 sets its base URL,
 * initializes it and resumes it with the current request headers, while stopPush2 stops it.
 */
package unnamed;

import android.content.Context;

import com.lib.langlib.lib_push.AlsaTiaPush;
import com.lib.langlib.lib_push.AlsaTiaPushConstant;

public class PushHelper {
    public static void initPush2(Context context) {
        // 设置专用push域名
        AlsaTiaPushConstant.setPushBaseUrl("https://proxy.learning-app.example/");

        AlsaTiaPush.getInstance(context).initPush();
        resumePush2(context);
    }

    public static void resumePush2(Context context) {
        AlsaTiaPush.getInstance(context).resumePush(RequestHeaders.getHeaders());
    }

    public static void stopPush2(Context context) {
        AlsaTiaPush.getInstance(context).stopPush();
    }
}
