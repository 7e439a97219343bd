/*
 * Drives the writing screens of special practice under Robolectric. Each test opens a route
 * through Navigator, builds the started activity, and moves from screen to screen by tapping views
 * that show an exact text and following the intent each tap starts. Views are found by walking the
 * whole decor view with Session.all, and texts() keeps only shown TextViews, so a text in it is
 * visible on screen. Tests that change saved state log in under their own account names. The
 * server's request log shows which images and saves reached it.
 */
package com.alsatia.specialbreak.special.writing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsatia.specialbreak.Navigator;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.special.writing.ielt.CommonPhraseContentActivity;
import com.alsatia.specialbreak.special.writing.ielt.CommonPhraseListActivity;
import com.alsatia.specialbreak.special.writing.ielt.TextQuestFragment;
import com.alsatia.specialbreak.special.writing.ielt.WriteCardListActivity;
import com.alsatia.specialbreak.special.writing.ielt.WriteQuestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import harness.Session;
import harness.StandInTestBase;
import okhttp3.OkHttpClient;
import unnamed.AccountManager;

import static harness.Session.all;
import static harness.Session.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Special practice, writing, opened through the routes the home tab's writing cards use (and the
 * routes of the two list screens nothing opens), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingTest extends StandInTestBase {

    @Before
    public void logIn() throws Exception {
        Session.logIn("demo");
    }

    @Test
    public void thePhraseCardListsTheGroupsAndAGroupsPhrasesWithTheirExample() throws Exception {
        Activity groups = open("/write/phrase");
        assertTrue(groups instanceof CommonPhraseListActivity);
        // A text is only in texts() while it is shown, so group names here are on screen.
        assertTrue(texts(groups).contains("因果关系"));

        Activity phrases = tap(groups, "观点表达");
        assertTrue(phrases instanceof CommonPhraseContentActivity);
        String example = "From my perspective, homework should be limited.";
        // The example exists but stays hidden until the example toggle is tapped.
        assertFalse(texts(phrases).contains(example));
        click(phrases, "例句");
        assertTrue(texts(phrases).contains(example));
    }

    @Test
    public void aPhraseGroupTheServiceDoesNotKnowShowsTheRetryAndBackStillCloses() throws Exception {
        Activity list = open("/write/phrase");
        // Started with an id the server does not know, the phrase screen shows its retry view
        // instead of a list.
        CommonPhraseContentActivity.start(list, "x", "nope");
        Activity phrases = Session.follow(list);
        Session.settle();
        assertTrue(phrases.findViewById(R.id.retry).isShown());
        phrases.findViewById(R.id.back).performClick();
        assertTrue(phrases.isFinishing());
    }

    @Test
    public void aMonthCardShowsItsQuestionsWithImageSampleAndTheNeighbouringMonths() throws Exception {
        Activity cards = open("/write/cardList");
        assertTrue(cards instanceof WriteCardListActivity);
        WriteQuestActivity quest = (WriteQuestActivity) tap(cards, "1月");
        assertTrue(texts(quest).contains("2019年1月"));
        // The question's image is both shown and fetched from the server, which the request log
        // confirms.
        assertTrue(quest.findViewById(R.id.wirte_quest_item_img).isShown());
        assertTrue(server.requests().contains("GET /files/writing_chart.png"));
        // The first month has no earlier neighbour, so previous is disabled.
        assertFalse(quest.findViewById(R.id.activity_quest_buttom_pre).isEnabled());

        // Tapping the content swaps the current fragment for the full question text.
        click(quest, R.id.wirte_quest_item_content);
        assertTrue(quest.getCurrentFragment() instanceof TextQuestFragment);
        assertTrue(texts(quest).contains("The bar chart compares the number of students in three universities."));
        // Back leaves the text fragment, and the next tap happens on the same activity.
        quest.onBackPressed();
        // Next moves to the neighbouring month the server lists, and previous becomes enabled.
        click(quest, R.id.activity_quest_buttom_next);
        assertTrue(texts(quest).contains("2019年3月"));
        assertTrue(quest.findViewById(R.id.activity_quest_buttom_pre).isEnabled());
    }

    @Test
    public void aThemeCardStepsThroughThemesUntilTheLast() throws Exception {
        Activity cards = open("/write/cardList");
        WriteQuestActivity quest = (WriteQuestActivity) tap(cards, "教育");
        assertTrue(texts(quest).contains("教育"));
        click(quest, R.id.activity_quest_buttom_next);
        assertTrue(texts(quest).contains("Technology makes people less sociable. To what extent do you agree?"));
        // The second theme is the last, so next is disabled.
        assertFalse(quest.findViewById(R.id.activity_quest_buttom_next).isEnabled());
    }

    @Test
    public void theWritingTrainingSavesTheParagraphsAndResumesWhereItWasLeft() throws Exception {
        Activity list = open("/write/writeTrain");
        Activity training = tap(list, "科技类范文训练");
        assertTrue(training instanceof WritingTrainingActivity);
        type(training, "I think teachers stay.");
        // Each paragraph goes in one at a time; next paragraph moves on before the next one is
        // typed.
        click(training, R.id.write_next_para_tv);
        type(training, "So teachers remain essential.");
        click(training, R.id.write_next_step_tv);
        assertTrue(texts(training).contains("高分范文"));
        // The final step shows the sample essay next to the user's own text.
        assertTrue(texts(training).contains("I think teachers stay."));

        training.finish();
        // The same training opened again shows what was typed before, so the paragraphs were
        // saved.
        Activity again = tap(open("/write/writeTrain"), "科技类范文训练");
        assertTrue(texts(again).contains("So teachers remain essential."));
        click(again, R.id.write_next_step_tv);
        click(again, R.id.write_next_step_tv);
        // Two more step taps reach the last page, where the back-to-list button appears and closes
        // the screen.
        assertTrue(again.findViewById(R.id.write_next_back_list_tv).isShown());
        click(again, R.id.write_next_back_list_tv);
        assertTrue(again.isFinishing());
    }

    @Test
    public void leavingTheTrainingWhenTheSaveOfAnUnfinishedParagraphFailsDoesNotCrash() throws Exception {
        Session.logIn("leaver");
        Activity list = open("/write/writeTrain");
        click(list, "科技类范文训练");
        // The controller is built by hand so the test can drive pause, stop and destroy itself.
        ActivityController<WritingTrainingActivity> controller = Robolectric.buildActivity(WritingTrainingActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup();
        Session.settle();
        type(controller.get(), "I think teachers stay.");
        // The session runs out, so the save made on leaving is refused after the screen is gone.
        AccountManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), "stale", "", "x", "x", "");
        // Requests are counted first, so the check below looks only at requests sent after this
        // point.
        int before = server.requests().size();
        controller.pause().stop().destroy();
        // The test passes if the refused save's reply arrives after destroy without throwing, and
        // the save request was sent.
        Session.settle();
        assertTrue(server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(request -> request.endsWith("/saveWritingTrainingQuestion")));
    }

    @Test
    public void pastingOverAWholeLongParagraphKeepsThePastedText() throws Exception {
        Session.logIn("paster");
        Activity training = tap(open("/write/writeTrain"), "科技类范文训练");
        // Each text is 23 characters repeated 52 times, 1196 in all, so the paste swaps the whole
        // paragraph for text of the same length.
        EditText paragraph = type(training, "Teachers matter a lot. ".repeat(52));
        String pasted = "Schools help us learn. ".repeat(52);
        // The replace goes through the Editable, as a paste does, so any watcher on the box sees
        // it.
        paragraph.getText().replace(0, paragraph.length(), pasted);
        assertEquals(pasted, paragraph.getText().toString());
    }

    @Test
    public void theSentenceImitationSavesEachTypedSentenceAndShowsTheKey() throws Exception {
        Activity list = open("/write/SampleTrain");
        Activity imitation = tap(list, "比较与强调");
        assertTrue(imitation instanceof ImitateSentenceActivity);
        assertTrue(texts(imitation).contains("你读得越多，懂得越多。"));
        // Sure stays disabled until something is typed.
        assertFalse(imitation.findViewById(R.id.senimitation_sure).isEnabled());
        type(imitation, "The more you practise, the better you write.");
        click(imitation, R.id.senimitation_sure);
        assertTrue(texts(imitation).contains("The more you read, the more you know."));

        imitation.finish();
        Activity again = tap(open("/write/SampleTrain"), "比较与强调");
        // Reopening the same group shows its next sentence, so the typed sentence was saved and
        // the group moved on.
        assertTrue(texts(again).contains("正是教育改变了他的生活。"));
    }

    /** Opens a route as the home tab's card does, with the card's title, and returns the screen. */
    private static Activity open(String path) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "写作");
        Navigator.navigate(path, bundle);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // As in the other routes, the intent is read straight after navigate, and a route that
        // starts nothing fails at getComponent.
        Activity shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Session.settle();
        return shown;
    }

    /** Taps the row showing the text and returns the screen it opens. */
    private static Activity tap(Activity activity, String text) throws Exception {
        click(activity, text);
        // Session.follow gives the screen the tap started; the extra settle lets its first loads
        // finish.
        Activity next = Session.follow(activity);
        Session.settle();
        return next;
    }

    private static void click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        // The view showing the text often has no listener itself, so the walk climbs to the
        // nearest ancestor that has one, such as the row. Past the top view, getParent returns
        // something that is not a View and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Session.settle();
    }

    private static void click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        // Only a shown view is tapped; a hidden one fails the test first.
        assertTrue(view.isShown());
        view.performClick();
        Session.settle();
    }

    /** Types into the edit box shown, the one on the pager's current page where there are more. */
    private static EditText type(Activity activity, String text) throws Exception {
        List<View> views = all(activity.getWindow().getDecorView(), View.class);
        EditText typed = null;
        for (View view : views) {
            // The first shown edit box is taken outright. A later one replaces it only if part of
            // it lies on screen, so a pager's off-screen page does not win over the current one.
            if (view instanceof EditText && view.isShown() && (typed == null || view.getGlobalVisibleRect(new Rect()))) {
                typed = (EditText) view;
            }
        }
        assertNotNull("no edit box shown", typed);
        typed.setText(text);
        Session.settle();
        return typed;
    }

    private static View find(View root, String text) {
        List<View> views = all(root, View.class);
        for (View view : views) {
            // Only the whole text matches; a view showing more than the text does not.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        // The error lists every view's text, including hidden ones, to show what was there.
        throw new AssertionError("no view shows " + text + " in " + texts(views));
    }

    private static List<String> texts(Activity activity) {
        List<View> views = all(activity.getWindow().getDecorView(), View.class);
        return texts(views);
    }

    private static List<String> texts(List<View> views) {
        List<String> out = new ArrayList<>();
        for (View view : views) {
            // Hidden TextViews are left out, so contains() checks against texts() only pass for
            // text the user can see.
            if (view instanceof TextView && view.isShown()) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }
}
