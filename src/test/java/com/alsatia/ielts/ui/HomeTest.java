/*
 * Drives the home screen and the exam plan screens for several test users whose plans differ: demo
 * already has a plan, newcomer and undecided fill in the survey, skipper skips it, and refused has
 * its save fail. Clicks go through Session's text-or-hint lookup, so the tests name controls by
 * what the screen shows. Each start logs in and goes from SplashActivity to the first screen it
 * opens, which next builds from the recorded intent.
 */
package com.alsatia.ielts.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.guide.ModifyExamPlayActivity;
import com.alsatia.ielts.ui.guide.UserInfoCollectionActivity;
import com.alsatia.ielts.ui.tpo.PracticeListActivity;
import com.alsatia.ielts.ui.usedirection.HowToUseActivity;
import com.alsatia.phonetic.view.PhoneticMainActivity;
import com.alsatia.specialbreak.special.reading.GrammarTagListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import harness.Session;
import harness.StandInTestBase;
import unnamed.RequestHeaders;

import static harness.Session.all;
import static harness.Session.clickTextOrHint;
import static harness.Session.findTextOrHint;
import static harness.Session.root;
import static harness.Session.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (HomeActivity's first tab) and the exam plan against the stand-in: the tab's
 * content, its practice cards, banner and course pages, the first-run plan survey and the change of
 * plan.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StandInTestBase {

    @Test
    public void theHomeTabShowsThePlanTheBannerAndThePracticeCardsOfEachTab() throws Exception {
        Activity home = start("demo").get();
        assertTrue(home instanceof HomeActivity);
        assertEquals("8+分", text(home, R.id.tv_target));
        // The count-down text has a tab and a space before 天, as the screen formats it.
        assertEquals("45\t 天", text(home, R.id.tv_count_down));
        // Hidden because demo's plan is complete.
        assertFalse(home.findViewById(R.id.fragment_home_change_exam_plan).isShown());
        assertNotNull(find(root(home), "雅思提分课"));
        assertNotNull(find(root(home), "听音拼写单词"));
        // Index 3 of the home tab's own TabLayout, not of the bottom navigation bar.
        tab(home, 3);
        assertNotNull(find(root(home), "按时间和话题看题"));
    }

    @Test
    public void aPracticeCardOpensItsScreen() throws Exception {
        Activity home = start("demo").get();
        tab(home, 2);
        click(root(home), "语法选择题");
        // This start is recorded on the application rather than on home, so it is read there.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GrammarTagListActivity.class.getName(), routed.getComponent().getClassName());
        // Setting it up checks that the routed screen starts without failing.
        Robolectric.buildActivity(GrammarTagListActivity.class, routed).setup();

        tab(home, 1);
        click(root(home), "从音标学起");
        assertTrue(Session.follow(home) instanceof PhoneticMainActivity);
        home.findViewById(R.id.home_tpo_speak_card).performClick();
        Activity list = Session.follow(home);
        assertTrue(list instanceof PracticeListActivity);
        // The speaking card opens the practice list on page 3.
        assertEquals(3, list.getIntent().getIntExtra("page", 0));
    }

    @Test
    public void theBannerOpensItsPageAndTheCourseEntryTheGuide() throws Exception {
        Activity home = start("demo").get();
        click(root(home), "雅思提分课");
        Intent page = shadowOf(home).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebShellActivity.class, page).setup().get();
        Session.settle();
        // The title comes from the banner's intent extras and the URL from the page the web view
        // loaded.
        assertEquals("活动详情", page.getStringExtra("title"));
        String loaded = shadowOf((WebView) web.findViewById(R.id.webshell_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.url() + "/pages/course.html"));

        // The TPO course entry opens the how-to-use guide with its TPO title.
        home.findViewById(R.id.tv_tpo_course).performClick();
        Activity guide = Session.follow(home);
        assertTrue(guide instanceof HowToUseActivity);
        assertEquals(guide.getString(R.string.how_to_use_tpo_title), text(guide, R.id.how_to_use_title));
    }

    @Test
    public void aNewUserFillsInThePlanWhichTheHomeTabShowsAndTheServiceKeeps() throws Exception {
        Activity survey = start("newcomer").get();
        assertTrue(survey instanceof UserInfoCollectionActivity);
        // Each click answers one survey question in turn; the date dialog opens from the date
        // field's hint.
        click(root(survey), "开始填写");
        click(root(survey), "没参加过");
        click(root(survey), "已报名");
        click(root(survey), "请选择考试日期");
        pickDate(60);
        click(root(survey), "7分");
        click(root(survey), "大学生");
        // The last answer saves the plan, so the request has to be logged by then.
        assertTrue(server.requests().contains("POST /ielts-api.example/examPlanInfo/saveExamPlanInfo"));

        Activity home = next(survey).get();
        assertEquals("7分", text(home, R.id.tv_target));
        assertEquals("60\t 天", text(home, R.id.tv_count_down));
        // Starting again skips the survey, because the plan is now kept by the server.
        home = start("newcomer").get();
        assertTrue("the plan is filled in", home instanceof HomeActivity);
        assertEquals("7分", text(home, R.id.tv_target));
    }

    @Test
    public void aChangedPlanIsShownOnReturnAndKeptByTheService() throws Exception {
        Activity survey = start("skipper").get();
        click(root(survey), "跳过");
        ActivityController<? extends Activity> homeController = next(survey);
        Activity home = homeController.get();
        // A skipped survey leaves no target, which the home tab shows as this text.
        assertEquals("一  一", text(home, R.id.tv_target));
        home.findViewById(R.id.fragment_home_change_exam_plan).performClick();

        Activity modify = next(home).get();
        assertTrue(modify instanceof ModifyExamPlayActivity);
        click(root(modify), "已报名");
        click(root(modify), "请选择考试日期");
        // The modify screen saves on its last answer and then finishes.
        pickDate(30);
        click(root(modify), "6分");
        assertTrue(server.requests().contains("POST /ielts-api.example/examPlanInfo/updateExamPlanInfo"));
        assertTrue(modify.isFinishing());

        // Pausing and resuming makes the home screen read the plan again; without it the old
        // values would stay.
        homeController.pause().resume();
        Session.settle();
        assertEquals("6分", text(home, R.id.tv_target));
        assertEquals("30\t 天", text(home, R.id.tv_count_down));
        assertFalse(home.findViewById(R.id.fragment_home_change_exam_plan).isShown());
        // A fresh start shows the new target too, so the change was kept by the server.
        assertEquals("6分", text(start("skipper").get(), R.id.tv_target));
    }

    @Test
    public void aUserNotSignedUpYetIsOfferedToSetThePlanLater() throws Exception {
        Activity survey = start("undecided").get();
        click(root(survey), "开始填写");
        click(root(survey), "没参加过");
        click(root(survey), "未报名");
        click(root(survey), "在职人员");
        Activity home = next(survey).get();
        // Without a sign-up there is no exam date and so no count-down, and the change-plan entry
        // stays shown.
        assertEquals("一  一", text(home, R.id.tv_count_down));
        assertTrue(home.findViewById(R.id.fragment_home_change_exam_plan).isShown());
        assertTrue("the survey is not asked again", start("undecided").get() instanceof HomeActivity);
    }

    @Test
    public void aPlanTheServiceRefusesKeepsTheSurveyOpenWithAMessage() throws Exception {
        Activity survey = start("refused").get();
        click(root(survey), "开始填写");
        click(root(survey), "没参加过");
        click(root(survey), "未报名");
        // The save goes out with the token stale in the shared headers, and the screen has to keep
        // the survey open, hide its loading view and show the network error toast.
        RequestHeaders.putAccessToken("stale");
        click(root(survey), "高中生");
        assertEquals(survey.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(survey.findViewById(R.id.submit_loading_rl).isShown());
        assertNull(shadowOf(survey).getNextStartedActivity());
    }

    /** Logs a user in, starts the program and returns the screen the launcher opens. */
    private static ActivityController<? extends Activity> start(String user) throws Exception {
        Session.logIn(user);
        // next picks up whichever screen the splash started.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Session.settle();
        // getNextStartedActivity gives null when nothing was started, which fails on the next
        // line; settling first lets delayed starts be recorded.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Session.settle();
        return controller;
    }

    /** Turns the wheels of the open date picker to the day so many days from today, and confirms. */
    private static void pickDate(int days) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        // Adding days rolls the month and year over as needed, so all three wheels are set every
        // time.
        date.add(Calendar.DAY_OF_MONTH, days);
        List<View> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class);
        // Wheels are taken in the order year, month, day; Calendar months count from 0, so 1 is
        // added.
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // setValue does not call the change listener, so it is called by hand with the old and
            // new value, as the dialog expects.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        click(picker.getWindow().getDecorView(), "确定");
        // Confirming has to close the dialog.
        assertFalse(picker.isShowing());
    }

    /**
     * Selecting a tab switches the home tab's page, and settling lets the new page load.
     */
    private static void tab(Activity home, int index) throws Exception {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(index).select();
        Session.settle();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the nearest view that listens for taps around the text, or around the date field's hint. */
    private static void click(View root, String text) throws Exception {
        clickTextOrHint(root, text);
    }

    /** The shown text view of the text, or the date field of the hint. */
    private static View find(View view, String text) {
        return findTextOrHint(view, text);
    }
}
