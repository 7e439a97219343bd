/*
 * Checks that the course tab loads its page with a login token, and that the tab's web history
 * decides both whether the bottom bar shows and what back does. The web view under test loads
 * nothing itself, so the test fills the shadow's history and calls the page client's
 * onPageFinished by hand to stand for navigation.
 */
package com.alsatia.ielts.ui;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;

import com.alsatia.ielts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;


import harness.Session;
import harness.StandInTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The course tab (HomeActivity's fourth tab): the course page in the web view and the back state
 * it hands to HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CurriculumFragmentTest extends StandInTestBase {

    /** Logs "demo" in, launches the app and selects a tab of HomeActivity. */
    public static Activity homeWithTab(int tabId) throws Exception {
        // Public and static so other tests can reach a home screen on a given tab.
        Session.logIn("demo");
        Activity home = Session.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(home instanceof HomeActivity);
        ((BottomNavigationView) home.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(tabId);
        Session.settle();
        return home;
    }

    @Test
    public void theCourseShowsWithTheLoginTokenAndAPageThatCanGoBackHidesTheBarAndLocksBack() throws Exception {
        Activity home = homeWithTab(R.id.tab_curriculum);
        BottomNavigationView bar = home.findViewById(R.id.main_bottom_navigation_view);
        WebView web = home.findViewById(R.id.webshell_webview);
        ShadowWebView page = Shadows.shadowOf(web);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches("https://freetrial\\.example/\\?loginToken=.+"));

        // A link in the course page opens a lesson (the web view under test loads nothing itself).
        page.pushEntryToHistory(page.getLastLoadedUrl());
        // Two entries make canGoBack true, the state a lesson page puts the tab in.
        page.pushEntryToHistory("https://freetrial.example/lesson/1");
        page.getWebViewClient().onPageFinished(web, "https://freetrial.example/lesson/1");
        assertEquals(View.GONE, bar.getVisibility());
        // While the page can go back, back stays on tab 3 and the bar stays hidden.
        home.onBackPressed();
        assertEquals(3, ((NavViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

        // The title's back button goes back in the page's history, and onPageFinished then reports
        // the course root again.
        home.findViewById(R.id.fragment_webview_title_back).performClick();
        page.getWebViewClient().onPageFinished(web, "https://freetrial.example/");
        assertFalse(web.canGoBack());
        assertEquals(View.VISIBLE, bar.getVisibility());
        home.onBackPressed();
        // With no web history left, back moves the pager to the first tab.
        assertEquals(0, ((NavViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
