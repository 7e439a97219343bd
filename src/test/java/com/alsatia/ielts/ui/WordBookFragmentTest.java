/*
 * Opens the word book tab for a fixed user and checks its book card. It also checks the switch
 * link that moves through the user's books and the two dialogs shown on a first opening. openTab
 * builds HomeActivity directly instead of going through the splash. It settles after creation and
 * again after the tab change, so the tab's requests are answered before any view is read.
 */
package com.alsatia.ielts.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.alsatia.ielts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import harness.Session;
import harness.StandInTestBase;
import unnamed.WordBookAcquireDialog;
import unnamed.WordbookMeasureDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The word book tab (HomeActivity's second tab) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookFragmentTest extends StandInTestBase {

    /** Logs the user in, opens HomeActivity as the splash does and selects the word book tab. */
    public static Activity openTab(String user) throws Exception {
        Session.logIn(user);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Settling here lets HomeActivity's start-up requests finish before the tab is selected.
        Session.settle();
        ((BottomNavigationView) home.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.tab_new_home);
        Session.settle();
        return home;
    }

    /**
     * Reads the text of a TextView by id. A view of another kind makes the cast throw.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheUsersBooksWithTheirProgressAndCyclesThroughThem() throws Exception {
        Activity home = openTab("reader1");

        assertEquals("雅思核心词汇", text(home, R.id.tv_wordbook_name));
        assertEquals("今日掌握 12 词", text(home, R.id.tv_grasp));
        assertEquals("已坚持 5 天", text(home, R.id.tv_adhere));
        assertEquals("已完成 25%", text(home, R.id.tv_progress));
        assertEquals("换一本：雅思听力场景词", text(home, R.id.wordbook_cut));

        // With two books, each click moves to the other one, so two clicks return to the first.
        // The progress text follows the selected book, for example 25% and then 100%.
        home.findViewById(R.id.wordbook_cut).performClick();
        assertEquals("雅思听力场景词", text(home, R.id.tv_wordbook_name));
        assertEquals("已完成 100%", text(home, R.id.tv_progress));
        home.findViewById(R.id.wordbook_cut).performClick();
        assertEquals("雅思核心词汇", text(home, R.id.tv_wordbook_name));

        // First open: the measure prompt; closing it shows that the user's books were just made.
        Dialog measure = ShadowDialog.getLatestDialog();
        assertTrue(measure instanceof WordbookMeasureDialog && measure.isShowing());
        // The acquire dialog appears only after the measure prompt is closed, so getLatestDialog
        // is read a second time afterwards.
        measure.findViewById(R.id.dialog_wordbook_measure_close).performClick();
        Dialog acquire = ShadowDialog.getLatestDialog();
        assertTrue(acquire instanceof WordBookAcquireDialog && acquire.isShowing());
    }
}
