/*
 * Checks push registration and notification handling. The start runs as a user logged in on an
 * earlier run, with the push singleton and headers cleared as in a new process, so the start binds
 * the device at the push service. Notifications are simulated as the JPush broadcasts the app
 * would receive, each carrying the extras the server holds for a message id. Results are read back
 * from the server's push endpoints. The device record is looked up by the registration ID, and the
 * broadcast log shows what the receiver handed on to the app.
 */
package com.lib.langlib.lib_push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alsatia.account.ui.AccountNavigator;
import com.alsatia.ielts.ui.HomeActivity;
import com.alsatia.ielts.ui.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.langlib.lib_push.entity.PushMsgEntity;
import com.lib.langlib.lib_push.receiver.JiGuangPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import harness.Session;
import harness.StandInTestBase;
import harness.TestApplication;
import unnamed.AccountManager;

import static harness.Session.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the start binds the device at the push service; JPush's broadcasts of a notification
 * reach JiGuangPushReceiver, which reports them and hands an opened one to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushTest.LoggedInStart.class)
public class PushTest extends StandInTestBase {

    /** The app started by a user who logged in on an earlier run (a new process: no push state). */
    public static class LoggedInStart extends TestApplication {
        @Override
        public void onCreate() {
            try {
                // Clearing mInstance and pushHeaders before super.onCreate means the start builds
                // its push state afresh, whatever an earlier test left in this JVM.
                Field instance = AlsaTiaPush.class.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            AlsaTiaPush.pushHeaders.clear();
            // The login is saved before super.onCreate, so the start already sees a logged-in
            // user.
            AccountManager.getInstance().saveLoginInfo(this, Session.server.login("demo"), "", "demo", "demo", "");
            super.onCreate();
        }
    }

    private static JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            // The server wraps each answer in a data object; only that object is returned.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** What JPush broadcasts to the app for a notification of the push service. */
    private static void notification(String action, String msgId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside the app, where the receiver picks it up.
        // EXTRA_EXTRA carries the message's extras as a JSON string.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, get("/push/messages/" + msgId).get("extras").toString()));
        Session.settle();
    }

    private static String device() throws Exception {
        // The server keys device records by the JPush registration ID of this install.
        return get("/push/devices/" + JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication())).toString();
    }

    @Test
    public void theStartBindsTheDeviceAndANotificationIsReportedAndWhenOpenedHandedToTheApp() throws Exception {
        // Lets the start's binding request finish before the device record is read.
        Session.settle();
        assertEquals("{\"user\":\"demo\",\"alias\":\"demo\",\"tags\":[\"channel_dev\",\"version_1\"]}", device());

        notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "m1001");
        notification(JPushInterface.ACTION_NOTIFICATION_OPENED, "m1001");
        JsonObject message = get("/push/messages/m1001");
        // After both broadcasts the server lists the user as having received and clicked the
        // message.
        assertEquals("[\"demo\"]", message.get("received").toString());
        assertEquals("[\"demo\"]", message.get("clicked").toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the receiver's hand-over, carrying the opened message's entity.
        Intent handed = sent.get(sent.size() - 1);
        assertEquals("com.alsatia.push", handed.getAction());
        assertEquals("m1001", ((PushMsgEntity) handed.getSerializableExtra(JiGuangPushReceiver.ALSATIA_PUSH_ENTITY_KEY)).getMsgId());
    }

    @Test
    public void aLoginRequestAtHomeBindsTheDeviceToTheUserWhoLogsIn() throws Exception {
        Activity home = Session.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(home instanceof HomeActivity);
        // What the account screen does when a user logs in.
        AccountManager.getInstance().saveLoginInfo(home, server.login("newcomer"), "", "newcomer", "newcomer", "");
        // With the new login saved, this request must rebind the device to newcomer and restart
        // the app at the splash screen.
        AccountNavigator.getInstance().goToLogin();
        Session.settle();
        assertTrue(device().startsWith("{\"user\":\"newcomer\""));
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
