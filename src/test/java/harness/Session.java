package harness;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;

import stubserver.StubServer;
import unnamed.AccountManager;
import unnamed.NoCacheHttpTask;

/**
 * What a run needs around the app: a user's session on the stand-in, and waiting until the
 * app's requests have come back and the main thread has handled them.
 */
public final class Session {

    public static StubServer server;

    private Session() {
    }

    /**
     * Starts the stand-in and points the app at it (before the Application starts). Retrofit
     * hands its callbacks to the main thread only on Android's VM, so the run says it is one.
     */
    public static StubServer start() throws Exception {
        server = new StubServer();
        System.setProperty("ielts.server", server.url());
        System.setProperty("java.vm.name", "Dalvik");
        return server;
    }

    /** Gives a user a session on the stand-in and stores it as the account screen does. */
    public static void logIn(String user) {
        AccountManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(),
                server.login(user), "", user, user, "");
    }

    /**
     * Runs the main thread, 50 ms of its clock at a time (an endless animation never lets it be
     * idle), until the app's HTTP client has no call in flight and the stand-in has seen no new
     * request for a quarter of a second.
     */
    public static void settle() throws Exception {
        Field client = NoCacheHttpTask.class.getDeclaredField("client");
        client.setAccessible(true);
        int seen = -1;
        for (int quiet = 0, i = 0; quiet < 5 && i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            OkHttpClient http = (OkHttpClient) client.get(NoCacheHttpTask.getInstance());
            int now = server == null ? 0 : server.requests().size();
            boolean idle = now == seen && (http == null || http.dispatcher().runningCallsCount() == 0);
            quiet = idle ? quiet + 1 : 0;
            seen = now;
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens each activity that the shown one starts, until one starts no other. */
    public static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 10; i++) {
            settle();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            activity = controller.setup().get();
        }
        return activity;
    }
}
