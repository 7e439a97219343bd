/*
 * Runs the app once under Robolectric from a shell command: it optionally logs a user in, builds
 * the chosen first activity, lets Session.follow walk through the screens it starts, then prints
 * the view tree of the screen reached and saves a PNG of it. The configuration fixes a 360 by 640
 * dp screen at xhdpi, so the picture has the same size on every run.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import harness.Session;
import harness.StandInTestBase;

/**
 * The program's start: launches the manifest's launcher (or -Dactivity=class) under Robolectric
 * against the stand-in server, follows the screens it opens, prints the last screen's views and
 * writes its picture to target/launch.png. -Dlogin=user starts with that user logged in.
 *
 *   mvn test -Dtest=Launch [-Dlogin=demo] [-Dactivity=com.alsatia.ielts.ui.HomeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends StandInTestBase {

    @Test
    public void launch() throws Exception {
        String login = System.getProperty("login");
        if (login != null && !login.isEmpty()) {
            Session.logIn(login);
        }
        String name = System.getProperty("activity", "");
        // An empty or missing activity property starts at SplashActivity; a class that is not an
        // Activity fails here with ClassCastException, and an unknown name fails with
        // ClassNotFoundException.
        Class<? extends Activity> first = name.isEmpty()
                ? SplashActivity.class : Class.forName(name).asSubclass(Activity.class);
        Activity shown = Session.follow(Robolectric.buildActivity(first).setup().get());
        System.out.println("Screen: " + shown.getClass().getName());
        dump(shown.getWindow().getDecorView(), "");
        View root = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/launch.png");
        // The target directory has to exist already, as it does in a Maven build.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An id of 0 or less counts as no id, and the name is looked up only when the view has
        // resources.
        String id = view.getId() > 0 && view.getResources() != null ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
