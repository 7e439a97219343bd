package harness;

import android.support.v4.content.FileProvider;

import com.alsatia.phonetic.module.PhoneticApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import com.alsatia.upgrader.UpgradeManager;
import com.lib.langlib.lib_push.AlsaTiaPush;

import unnamed.DownloadManager;
import unnamed.NoCacheHttpTask;
import unnamed.UpgradeHelper;

/**
 * The app's Application for tests (robolectric.properties). Robolectric makes a new Application
 * for each test in one JVM, where a device would start a new process: what the app keeps in
 * statics for the process (ARouter's set-up, the shared HTTP client, the download cache, the
 * upgrade and push singletons, FileProvider's roots) is
 * cleared first, so that each test starts as the app does.
 */
public class TestApplication extends PhoneticApplication {

    @Override
    public void onCreate() {
        try {
            for (String type : new String[] {"ARouter", "_ARouter"}) {
                set(Class.forName("com.alibaba.android.arouter.launcher." + type), null, "hasInit", false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            set(NoCacheHttpTask.class, NoCacheHttpTask.getInstance(), "client", null);
            set(DownloadManager.class, null, "instance", null);
            set(UpgradeHelper.class, null, "instance", null);
            set(UpgradeManager.class, null, "mInstance", null);
            set(AlsaTiaPush.class, null, "mInstance", null);
            AlsaTiaPush.pushHeaders.clear();
            set(FileProvider.class, null, "sCache", new HashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
