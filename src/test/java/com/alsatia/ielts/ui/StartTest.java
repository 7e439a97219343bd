/*
 * Drives the app from SplashActivity through Session.follow and checks where each kind of user
 * lands: the account screen, HomeActivity, the plan survey, or the splash with its retry view.
 * Each test first sets the login state through Session or AccountManager. It then launches and
 * inspects the activity it gets back, the request log of Session.server, ApiConfig and the latest
 * dialog. The version test changes the server's published version and puts it back in finally, so
 * later tests see version 1 again.
 */
package com.alsatia.ielts.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.alsatia.account.ui.AccountActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.guide.UserInfoCollectionActivity;
import com.alsatia.specialbreak.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import harness.Session;
import harness.StandInTestBase;
import unnamed.AccountManager;

import static harness.Session.all;
import static harness.Session.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: the launcher, and HomeActivity's own requests against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInTestBase {

    /**
     * Every test goes through this. The splash is built with setup(), so it is created, started
     * and resumed, and the activity that Session.follow returns is the one the assertions check.
     */
    private static Activity launch() throws Exception {
        return Session.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void withNobodyLoggedInTheLauncherOpensTheAccountScreen() throws Exception {
        assertTrue(launch() instanceof AccountActivity);
    }

    @Test
    public void aLoggedInUserReachesHomeWithFiveTabsTheStandInsContentAndAContainer() throws Exception {
        Session.logIn("demo");
        Activity home = launch();

        assertTrue(home instanceof HomeActivity);
        assertEquals(5, ((BottomNavigationView) home.findViewById(R.id.main_bottom_navigation_view)).getMenu().size());
        assertTrue(texts(home.getWindow().getDecorView()).contains("雅思提分课"));
        assertTrue(server.requests().contains("POST /apptoefl.example/service/createContainerID"));
        // After the start, ApiConfig.password must differ from this literal and must match the
        // token that UserInfoManager holds.
        assertNotEquals("123456", ApiConfig.password);
        assertEquals(ApiConfig.password, UserInfoManager.getInstance().getToken());
        assertNull("no newer version, no upgrade dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aUserWhosePlanIsNotFilledInGoesThroughThePlanSurvey() throws Exception {
        Session.logIn("newcomer");
        assertTrue(launch() instanceof UserInfoCollectionActivity);
    }

    @Test
    public void aTokenTheServiceRefusesLeavesTheSplashWithItsRetry() throws Exception {
        // The login is saved directly with the token "stale" rather than through Session.logIn, so
        // the service refuses it and the splash stays up with its retry view shown.
        AccountManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), "stale", "", "demo", "demo", "");
        Activity shown = launch();
        assertTrue(shown instanceof SplashActivity);
        assertTrue(shown.findViewById(R.id.retry).isShown());
    }

    @Test
    public void aNewerVersionAtTheServiceShowsTheUpgradeDialog() throws Exception {
        server.publishVersion(2);
        try {
            Session.logIn("demo");
            launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
        } finally {
            // This runs in finally so that a failed assertion never leaves version 2 published for
            // the tests that follow.
            server.publishVersion(1);
        }
    }

    @Test
    public void theCourseTabRecordsItsClick() throws Exception {
        Session.logIn("demo");
        Activity home = launch();
        ((BottomNavigationView) home.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.tab_curriculum);
        // Settling lets the tab change send its click request before the log is read. The course
        // tab then shows page 3 of the view pager.
        Session.settle();
        assertTrue(server.requests().contains("POST /appielts.example/enrollActivities/saveClickAction"));
        assertEquals(3, ((NavViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /**
     * Collects the text of every TextView under the view, in the order Session.all returns them,
     * so a test can look for a string anywhere on the screen.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : all(view, TextView.class)) {
            out.add(text.getText().toString());
        }
        return out;
    }
}
