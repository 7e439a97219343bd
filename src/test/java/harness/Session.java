/*
 * Drives the app's screens in Robolectric tests against a local StubServer. start sets system
 * properties before the Application is created, and logIn stores a session for a user. The
 * navigation helpers (home, card, open, follow) start activities or tap views and then call
 * settle, so HTTP replies and their main-thread callbacks are handled before a test reads the
 * screen. View lookups walk the window's view tree depth-first and keep only shown views. The
 * static server field is shared by every helper, so start must run before logIn, and before settle
 * can count requests.
 */
package harness;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import stubserver.StubServer;
import unnamed.AccountManager;
import unnamed.NoCacheHttpTask;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What a run needs around the app: a user's session on the stand-in, waiting until the app's
 * requests have come back and the main thread has handled them, and finding, reading and tapping
 * the views of a screen as a user does.
 */
public final class Session {

    /**
     * Set by start and read by logIn and settle. While it is null, settle counts zero requests and
     * logIn throws a NullPointerException.
     */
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
        // The session token comes from the server's login for the user. The same name fills two
        // further arguments, and the remaining ones are left empty.
        AccountManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(),
                server.login(user), "", user, user, "");
    }

    /**
     * Runs the main thread, 50 ms of its clock at a time (an endless animation never lets it be
     * idle), until the app's HTTP client has no call in flight and the stand-in has seen no new
     * request for a quarter of a second.
     */
    public static void settle() throws Exception {
        // The field is private to NoCacheHttpTask, so it is read by reflection. It is read again
        // on each pass because it can still be null, which counts as no call in flight.
        Field client = NoCacheHttpTask.class.getDeclaredField("client");
        client.setAccessible(true);
        // Starting at -1 means the first pass is never quiet, since no request count can equal it.
        int seen = -1;
        // A pass is quiet when the request count equals the previous pass's and no OkHttp call is
        // running; five quiet passes in a row end the loop. Each pass takes 50 ms of looper clock
        // and 50 ms of real sleep, so the server must stay silent for about 250 ms. Any busy pass
        // resets quiet to 0. After 200 passes, about 10 s of sleeping, settle returns without
        // failing.
        for (int quiet = 0, i = 0; quiet < 5 && i < 200; i++) {
            // Queued main-thread work runs first, so callbacks for replies that arrived during the
            // last sleep are delivered before the counts are checked.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            OkHttpClient http = (OkHttpClient) client.get(NoCacheHttpTask.getInstance());
            int now = server == null ? 0 : server.requests().size();
            boolean idle = now == seen && (http == null || http.dispatcher().runningCallsCount() == 0);
            quiet = idle ? quiet + 1 : 0;
            seen = now;
            // The real sleep gives OkHttp's worker threads and the server time to progress,
            // because they do not run on the paused looper clock.
            Thread.sleep(50);
        }
        // One last step runs the work posted by the final callbacks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens each activity that the shown one starts, until one starts no other. */
    public static Activity follow(Activity activity) throws Exception {
        // At most ten hops, so a screen that keeps starting others cannot loop forever. After ten
        // hops the last opened activity is returned.
        for (int i = 0; i < 10; i++) {
            settle();
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once. An intent without a component ends the chain.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            // The intent is passed through so the new activity gets its extras. setup() takes it
            // through create, start, resume and visible before the next settle.
            activity = controller.setup().get();
        }
        return activity;
    }

    /** Logs "demo" in and starts the program up to the home tabs. */
    public static Activity home() throws Exception {
        logIn("demo");
        // The login comes first, so the saved session already exists when the splash screen is
        // created.
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Logs "demo" in, starts the program and taps the home tab's card of the id; returns the screen it opens. */
    public static Activity card(int id) throws Exception {
        Activity home = home();
        // The card is looked up with findViewById rather than shown(), so the first view with that
        // id is tapped even if it is hidden.
        home.findViewById(id).performClick();
        return follow(home);
    }

    /** Taps a row and returns the screen it opens. */
    public static Activity open(Activity activity, String text) throws Exception {
        click(root(activity), text);
        return follow(activity);
    }

    /** The root of the activity's window: its screen with the title bars. */
    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The views of the type below the root, the root too, shown or not, in the order of the view tree. */
    public static <T extends View> List<T> all(View root, Class<? extends T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        // The instanceof test ends the loop at once for leaf views. The order is preorder: a
        // parent before its children, and children by index. For A with children B (which holds C)
        // and D, the result is A, B, C, D.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The shown views of the type below the root, the root too, in the order of the view tree. */
    public static <T extends View> List<T> views(View root, Class<? extends T> type) {
        List<T> out = new ArrayList<>();
        for (T view : all(root, type)) {
            // isShown is true only when the view and all its ancestors are VISIBLE and attached to
            // a window, so views inside hidden fragments drop out.
            if (view.isShown()) {
                out.add(view);
            }
        }
        return out;
    }

    /** The first shown view with the id below the root: the screens keep the fragments they hide. */
    public static View shown(View root, int id) {
        for (View view : views(root, View.class)) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    /** The shown view with the id on the activity's screen. */
    public static View view(Activity activity, int id) {
        return shown(root(activity), id);
    }

    /** The first shown text view below the root that shows the text, or null. */
    public static View find(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // The whole text must match exactly, with case, so a part of the text finds nothing.
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The first shown text view below the root that shows the text or has it as its hint, or null. */
    public static View findTextOrHint(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // The text is compared first. The hint goes through String.valueOf because it can be
            // null.
            if (text.equals(view.getText().toString()) || text.equals(String.valueOf(view.getHint()))) {
                return view;
            }
        }
        return null;
    }

    /** Taps the nearest view that listens for taps around the text. */
    public static void click(View root, String text) throws Exception {
        clickAround(find(root, text), text);
    }

    /** Taps the nearest view that listens for taps around the text or the hint. */
    public static void clickTextOrHint(View root, String text) throws Exception {
        clickAround(findTextOrHint(root, text), text);
    }

    /** Taps the view, which must be shown. */
    public static void click(View view) throws Exception {
        // Unlike clickAround, this taps the given view itself and does not climb to a parent that
        // listens.
        assertTrue(view.isShown());
        view.performClick();
        settle();
    }

    /** Taps the view found for the text, or the nearest view around it that listens for taps. */
    private static void clickAround(View view, String text) throws Exception {
        // The text is the assertion message, so a failed lookup names the text that was not found.
        assertNotNull(text, view);
        // Climbs parents until one has a click listener: a label without a listener taps its row's
        // layout instead. Reaching the top of the tree without a listener ends in an exception
        // rather than an assertion message.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The text of the shown view with the id on the activity's screen. */
    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // shown view has the id.
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The text of the view with the id below the root, shown or not. */
    public static String text(View root, int id) {
        // Unlike the Activity overload, findViewById here also finds hidden views.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id in a row of the list. */
    public static String text(View list, int row, int id) {
        // Rows are adapter positions counted from 0. findViewHolderForAdapterPosition gives null
        // for a row that is not laid out, such as one scrolled off screen, and this line then
        // throws.
        return ((TextView) ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
