/*
 * Runs the home screen through launch, a tab change, a pause and resume and its teardown with the
 * real UMeng analytics library on the classpath, and passes only if no thread reports an uncaught
 * exception. Nothing can be read back from the SDK, so the check is that its background work never
 * fails the app.
 */
package com.alsatia.ielts;

import android.support.design.widget.BottomNavigationView;

import com.alsatia.ielts.ui.HomeActivity;
import com.alsatia.ielts.ui.NavViewPager;
import com.alsatia.ielts.ui.SplashActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import harness.Session;
import harness.StandInTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Analytics goes to the served UMeng SDK (com.umeng.umsdk:analytics), which has no stand-in and
 * nothing to read back: it must take the screens' reports offline without failing them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends StandInTestBase {

    @Test
    public void theServedSdkTakesTheHomeScreensPagesAndSessionOfflineAndTheScreenWorksOn() throws Exception {
        // Fails at once if MobclickAgent is loaded from anywhere other than the library jar the
        // test expects.
        assertTrue(MobclickAgent.class.getClassLoader().getResource("com/umeng/analytics/MobclickAgent.class").getPath().contains("analytics-8.0.0.jar"));
        List<Throwable> failures = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches failures on the SDK's own threads, which would not fail the test by themselves.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            Session.logIn("demo");
            Session.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            ((BottomNavigationView) home.get().findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.tab_curriculum);
            Session.settle();
            home.pause().resume();
            Session.settle();
            assertEquals(3, ((NavViewPager) home.get().findViewById(R.id.viewpager)).getCurrentItem());
            home.pause().stop().destroy();
            // Gives background work a second to run, and to fail, after destroy.
            Thread.sleep(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list prints the collected throwables when it fails.
        assertEquals(new ArrayList<Throwable>(), failures);
    }
}
