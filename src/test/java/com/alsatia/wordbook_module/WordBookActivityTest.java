/*
 * Opens the word-book study screen from the home tab and checks what the native side hands to
 * React Native. study() picks a book on the tab and follows the navigation to the screen.
 * launchOptions() reads the launch options the screen built for that book. The native modules are
 * then called as the screen's JavaScript would call them. call() reaches only @ReactMethod
 * methods, and the device event emitter is replaced with a lambda, so events sent to JavaScript
 * are recorded in order as "name=data".
 */
package com.alsatia.wordbook_module;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.alsatia.ielts.ui.WordBookFragmentTest;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import harness.Session;
import harness.StandInTestBase;
import unnamed.AccountManager;

import static harness.Session.all;
import static harness.Session.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Study from the word book tab: the word-book screen with its launch options, and its native
 * modules as the screen's JavaScript calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookActivityTest extends StandInTestBase {

    /** Opens the tab, moves on `skip` books and taps study. */
    private static Activity study(String user, int skip) throws Exception {
        Activity home = WordBookFragmentTest.openTab(user);
        // Each tap on wordbook_cut moves to the next book, so skip = 1 studies the user's second
        // book.
        for (int i = 0; i < skip; i++) {
            home.findViewById(com.alsatia.ielts.R.id.wordbook_cut).performClick();
        }
        home.findViewById(com.alsatia.ielts.R.id.go_wordbook).performClick();
        // Session.follow returns the activity the study tap started.
        Activity screen = Session.follow(home);
        assertTrue(screen instanceof WordBookActivity);
        return screen;
    }

    private static Bundle launchOptions(Activity screen) {
        // The root view's app properties are the launch options the screen passed to React Native.
        return ((ReactRootView) screen.findViewById(R.id.reactRootView)).getAppProperties();
    }

    @Test
    public void studyOpensTheWordBookScreenWithTheBooksTasks() throws Exception {
        Activity screen = study("learner1", 0);
        Bundle options = launchOptions(screen);

        assertEquals("UWB-learner1-17", options.getBundle("home").getBundle("currentBook").getString("UserWordBookID"));
        // The token in the options must be the access token the account manager holds for this
        // context.
        assertEquals(AccountManager.getInstance().getAccessToken(screen),
                options.getBundle("user").getBundle("Token").getString("AccessToken"));
        Bundle tasks = options.getBundle("tasks").getBundle("tasks");
        // TaskInfos is a list of groups, each a list of bundles; here the second entry of the
        // first group carries U = 15.
        List<?> groups = (List<?>) tasks.getSerializable("TaskInfos");
        assertEquals(2, groups.size());
        assertEquals(15, ((Bundle) ((List<?>) groups.get(0)).get(1)).getInt("U"));
        assertEquals(2, tasks.getBundle("CurrentTask").getInt("TaskIdx"));
        assertEquals(3, tasks.getBundle("LastTimeTask").getInt("StepIdx"));
        // A book still within its tasks gets an empty leakFilling bundle; the next test checks the
        // opposite case.
        assertTrue(options.getBundle("leakFilling").isEmpty());
    }

    @Test
    public void aBookPastItsTasksOpensWithTheLeakFillingCounts() throws Exception {
        // learner2's second book is past its tasks, so the options carry the leak-filling counts
        // and an empty tasks bundle.
        Bundle options = launchOptions(study("learner2", 1));

        Bundle stat = options.getBundle("leakFilling").getBundle("WordBookStat");
        assertEquals(6, stat.getInt("F1"));
        assertEquals(3, stat.getInt("F2"));
        assertEquals(1, stat.getInt("F3"));
        assertEquals("UWB-learner2-18", options.getBundle("leakFilling").getString("userWordBookID"));
        assertTrue(options.getBundle("tasks").isEmpty());
    }

    @Test
    public void theNativeModulesAnswerTheScreensJavaScript() throws Exception {
        Activity screen = study("learner3", 0);
        // The emitter is swapped on the app's current React context, so events.get(0) is the first
        // event any module emits after this point.
        ReactContext context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        final List<String> events = new ArrayList<>();
        context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> events.add(name + "=" + data));

        // The constant is read straight from getConstants, the map JavaScript sees as the module's
        // constants.
        assertEquals(0, ((ReactContextBaseJavaModule) context.getNativeModule("NetworkEnvNative")).getConstants().get("apiEnv"));

        String url = server.url() + "/files/wordbook_cover.png";
        WritableNativeArray urls = new WritableNativeArray();
        urls.pushString(url);
        // cache fetches in the background; settle lets the file land before getUrl, which answers
        // through a LocalCache event.
        call(context, "WordCache", "cache", urls);
        Session.settle();
        call(context, "WordCache", "getUrl", url);
        // Drops the event name and its "=" separator, leaving the local file path.
        String local = events.get(0).substring("LocalCache=".length());
        assertTrue(new File(local).isFile());

        WritableNativeArray tips = new WritableNativeArray();
        tips.pushString("第1组");
        tips.pushString("第2组");
        // The list of labels and the starting index 0 are passed as JavaScript would pass them.
        call(context, "AndroidPickerView", "show", tips, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The listener is invoked directly with a change from 0 to 1, which must reach JavaScript
        // as pickerView=1.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        assertEquals("pickerView=1", events.get(1));

        // Only its reachability is checked: call throws if onEvent is not a @ReactMethod.
        call(context, "UMNative", "onEvent", "wordsbook_study");

        // backHome must broadcast the back-home action and finish the screen.
        call(context, "RNHelper", "backHome", true);
        assertEquals("com.alsatia.wordbook.backhome",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(screen.isFinishing());
    }

    /** What the bridge does for NativeModules[module][method](...args): only @ReactMethod is reachable. */
    private static void call(ReactContext context, String module, String method, Object... args) throws Exception {
        NativeModule target = context.getNativeModule(module);
        // getMethods also lists inherited public methods. The first method whose name matches and
        // that carries @ReactMethod is invoked, overloads are not told apart, and the arguments
        // must fit its parameters or invoke throws.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                m.invoke(target, args);
                return;
            }
        }
        throw new AssertionError(module + "." + method + " is not reachable from JavaScript");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Takes the first view of the type under the root, or null when there is none.
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }
}
