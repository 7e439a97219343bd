/*
 * Drives the reading screens of special practice under Robolectric. Each test logs an account in
 * through Session, opens a screen the way the app would, taps views found by their text or id, and
 * then checks what is shown. Robolectric only records the intent a screen starts, so card() and
 * next() build the target activity from that intent themselves. Every tap goes through
 * click(View), which refuses hidden or disabled views and then settles, so each step sees the work
 * the previous tap posted.
 */
package com.alsatia.specialbreak.special.reading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.Navigator;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.special.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import harness.Session;
import harness.StandInTestBase;

import static harness.Session.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Special practice, reading, from the home tab's reading cards against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends StandInTestBase {

    @Test
    public void aGrammarTagOpensItsExplanationTheCategoryDialogSwitchesItAndStartOpensAPracticeSet() throws Exception {
        Session.logIn("tags");
        // card() routes like the home tab's reading card and returns the list screen it starts,
        // already set up and settled.
        Activity list = card("/read/graList");
        click(list, "现在完成时");
        Activity describe = next(list);
        assertTrue(describe instanceof GrammarDescribeActivity);
        // loadedUrl is the last URL the shadow WebView was asked to load, so only the page path at
        // its end is compared, not what comes before it.
        assertTrue(loadedUrl(describe).endsWith("/pages/grammar_perfect.html"));

        // The title button opens a category dialog; the newest dialog's decor view is searched for
        // the category text to tap.
        click(describe.findViewById(R.id.title_btn));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "定语从句");
        assertTrue(loadedUrl(describe).endsWith("/pages/grammar_relative.html"));
        // Switching the category must change both the loaded page and the title, which reads the
        // group, a spaced dash, then the category.
        assertTrue(find(describe.getWindow().getDecorView(), "从句 - 定语从句") != null);

        // Start does not leave this screen: it shows the set list in place, and only a row tap
        // starts GraChoiceActivity.
        click(describe.findViewById(R.id.tv_start));
        assertTrue(describe.findViewById(R.id.ll_grammar_gather).isShown());
        row(describe, "第 1 套");
        // The started intent is read but not built, since this test only checks which plan
        // collection id the row passes on.
        Intent set = shadowOf(describe).getNextStartedActivity();
        assertEquals("P31", set.getStringExtra(GraChoiceActivity.EXTRA_PLAN_COLLECTION_ID));
    }

    @Test
    public void aGrammarSetIsAnsweredPageByPageScoredByTheStandInAndACellReviewsItsQuestion() throws Exception {
        Session.logIn("choice");
        // grammarSet skips the describe screen and builds GraChoiceActivity straight from the
        // extras that screen would send.
        Activity set = grammarSet("P11");
        answerGrammar(set, R.id.gra_choice_answer_b);
        // Confirming an answer shows the analysis panel on the same page, before any move to the
        // next question.
        assertTrue(page(set).findViewById(R.id.gra_choice_drag_answer_anal_rl).isShown());
        click(set.findViewById(R.id.fragment_gra_choice_next_tv));
        answerGrammar(set, R.id.gra_choice_answer_a);
        click(set.findViewById(R.id.fragment_gra_choice_next_tv));
        answerGrammar(set, R.id.gra_choice_answer_a);
        click(set.findViewById(R.id.fragment_gra_choice_done_tv));

        // The answers were B, A and A. The result gives 2 right and 1 wrong, and the lines below
        // show the wrong one is question 2, whose reference answer is C.
        assertEquals("2", text(set, R.id.fragment_list_top_view_right));
        assertEquals("1", text(set, R.id.fragment_list_top_view_error));
        // The result grid's cell "2" jumps back into the set: the pager moves to item 1, the
        // second question, with its analysis shown.
        row(set, "2");
        assertEquals(1, ((GraChoiceFragment) ((BaseActivity) set).getCurrentFragment()).getViewPager().getCurrentItem());
        assertEquals("参考答案：C", text(page(set), R.id.gra_choice_drag_answer_type));
    }

    @Test
    public void aSentenceIsAnalysedStepByStepAndItsResultCountsTheRightAnswers() throws Exception {
        Session.logIn("sentences");
        Activity list = card("/read/senList");
        // row() taps the whole list item whose views show this text, not just the inner text view.
        row(list, "长难句 1");
        Activity sentence = next(list);
        assertTrue(sentence instanceof SenAnalysisActivity);

        answerSentence(sentence, R.id.select_answer_b);
        click(sentence.findViewById(R.id.fragment_sen_analysis_next_tv));
        answerSentence(sentence, R.id.select_answer_a);
        click(sentence.findViewById(R.id.fragment_sen_analysis_nextstep_tv));
        assertTrue(find(page(sentence), "Step 2. 理解从句") != null);
        // The question tip is a Spanned whose step number follows the first "(", so indexOf plus
        // one is the offset of that number's first character. If the text had no "(", the offset
        // would be 0.
        Spanned tip = (Spanned) ((TextView) page(sentence).findViewById(R.id.fragment_sen_analysis_quest)).getText();
        int number = tip.toString().indexOf("(") + 1;
        // getSpans over that one character returns the colour spans covering it, and [0] fails
        // with an index error if the number has none.
        assertEquals("the current number reads in the highlight colour", sentence.getColor(R.color.color_fda900),
                tip.getSpans(number, number + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        answerSentence(sentence, R.id.select_answer_a);
        click(sentence.findViewById(R.id.fragment_sen_analysis_done_tv));

        assertEquals("2", text(sentence, R.id.fragment_list_top_view_right));
        assertEquals("1", text(sentence, R.id.fragment_list_top_view_error));
        assertTrue(text(sentence, R.id.sen_analysis_result_trans).startsWith("尽管这座城市"));
    }

    @Test
    public void theStepListOpensAgainAfterAStepWasPickedFromIt() throws Exception {
        Session.logIn("steps");
        Activity list = card("/read/senList");
        row(list, "长难句 2");
        Activity sentence = next(list);
        // Picking a step in the list hides the list; the step button must then bring it back,
        // which the second tap checks.
        click(sentence.findViewById(R.id.step));
        row(sentence, "第1步 找主干");
        assertTrue(!sentence.findViewById(R.id.ll_steps).isShown());
        click(sentence.findViewById(R.id.step));
        assertTrue(sentence.findViewById(R.id.ll_steps).isShown());
    }

    @Test
    public void theStepButtonOfASentenceThatFailedToLoadOpensAnEmptyStepList() throws Exception {
        Session.logIn("unloaded");
        Activity list = card("/read/senList");
        // The session runs out before the sentence is opened, so its steps never load.
        unnamed.AccountManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), "stale", "", "x", "x", "");
        row(list, "长难句 1");
        Activity sentence = next(list);
        // Although nothing loaded, the step button still opens the list.
        click(sentence.findViewById(R.id.step));
        assertTrue(sentence.findViewById(R.id.ll_steps).isShown());
        // getChildCount counts laid-out rows, so 0 means the adapter had no steps to show.
        assertEquals(0, ((RecyclerView) sentence.findViewById(R.id.rv_steps)).getChildCount());
    }

    @Test
    public void aFinishedSetReopensOnItsResult() throws Exception {
        Session.logIn("again");
        Activity set = grammarSet("P21");
        // A single answer C is handed in; the numbers below show it was counted as wrong.
        answerGrammar(set, R.id.gra_choice_answer_c);
        click(set.findViewById(R.id.fragment_gra_choice_done_tv));

        // Opening the same plan again goes straight to its result, with the stored 0 right and 1
        // wrong, instead of to fresh questions.
        Activity reopened = grammarSet("P21");
        assertEquals("0", text(reopened, R.id.fragment_list_top_view_right));
        assertEquals("1", text(reopened, R.id.fragment_list_top_view_error));
    }

    @Test
    public void leavingAnUnfinishedSetAsksFirstAndARefusedSubmitKeepsDoneOpen() throws Exception {
        Session.logIn("leaver");
        Activity set = grammarSet("P21");
        // Back on a set that has not been handed in shows a confirmation dialog rather than
        // closing the screen.
        set.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定退出当前练习页面？") != null);
        // Cancel dismisses the dialog and must leave the activity running.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button));
        assertTrue(!set.isFinishing());

        answerGrammar(set, R.id.gra_choice_answer_a);
        // The session runs out before the set is handed in.
        unnamed.AccountManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), "stale", "", "x", "x", "");
        click(set.findViewById(R.id.fragment_gra_choice_done_tv));
        View done = set.findViewById(R.id.fragment_gra_choice_done_tv);
        // After a refused hand-in, the done button is still shown and enabled, so the user can try
        // again.
        assertTrue(done.isShown() && done.isEnabled());
    }

    /** Opens a route as the home tab's reading cards do. */
    private static Activity card(String path) throws Exception {
        Bundle bundle = new Bundle();
        // The home card passes its title in the bundle under "title", and the routed screen reads
        // it from there.
        bundle.putString("title", "阅读");
        Navigator.navigate(path, bundle);
        // Queued main-thread work runs first, then the intent is read. getNextStartedActivity
        // returns null if nothing was started, which fails at getComponent.
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() drives the activity through create, start, resume and becoming visible before
        // the settle lets its first loads finish.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Opens a grammar set with the extras GrammarDescribeActivity gives it. */
    private static Activity grammarSet(String plan) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraChoiceActivity.class)
                .putExtra(GraChoiceActivity.EXTRA_PLAN_COLLECTION_ID, plan)
                .putExtra(GraChoiceActivity.EXTRA_CONTAINER_ID, ApiConfig.password)
                .putExtra(GraChoiceActivity.EXTRA_TITLE, "语法训练  — 第1套")
                .putExtra(GraChoiceActivity.EXTRA_STATE, 0);
        Activity activity = Robolectric.buildActivity(GraChoiceActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static Activity next(Activity shown) throws Exception {
        // getNextStartedActivity takes the intent off the shown activity's queue, so each started
        // screen can be followed only once.
        Intent intent = shadowOf(shown).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    private static void answerGrammar(Activity set, int option) throws Exception {
        // The option lives on the pager's current page, but the confirm button belongs to the
        // activity, so they are looked up in different places.
        click(page(set).findViewById(option));
        click(set.findViewById(R.id.fragment_gra_choice_sure_tv));
    }

    private static void answerSentence(Activity sentence, int option) throws Exception {
        click(page(sentence).findViewById(option));
        click(sentence.findViewById(R.id.fragment_sen_analysis_sure_tv));
    }

    /** The shown page of the question pager on screen. */
    private static View page(Activity activity) {
        android.support.v4.view.ViewPager pager = null;
        // Both screens' pager ids are tried against the current fragment's view; whichever is
        // present wins. If neither matches, pager stays null and the next line throws.
        for (int id : new int[] {R.id.fragment_gra_choice_vp, R.id.senanalysis_detail_vp}) {
            View view = findById(((BaseActivity) activity).getCurrentFragment().getView(), id);
            pager = view != null ? (android.support.v4.view.ViewPager) view : pager;
        }
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        // The page view comes from the adapter's fragment at the pager's current index.
        return adapter.getItem(pager.getCurrentItem()).getView();
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webshell_webview)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        // Only the current fragment's view is searched, so a result page's counters are read from
        // the fragment on screen.
        return ((TextView) findById(((BaseActivity) activity).getCurrentFragment().getView(), id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View findById(View root, int id) {
        // A fragment without a view yet gives null here, not an exception.
        return root == null ? null : root.findViewById(id);
    }

    /** Taps the list row that shows the text. */
    private static void row(Activity activity, String text) throws Exception {
        View row = row(activity.getWindow().getDecorView(), text);
        // A missing row fails with the text it looked for, before any tap.
        assertNotNull("no row shows " + text, row);
        click(row);
    }

    private static View row(View view, String text) {
        // The walk descends only through shown ViewGroups, so hidden subtrees are never searched.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Below a RecyclerView the whole item is returned if any view inside it shows the
            // text, so the tap lands on the item view with the row's listener. Elsewhere the
            // search keeps descending.
            View found = view instanceof android.support.v7.widget.RecyclerView
                    ? (find(child, text) != null ? child : null) : row(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(Activity activity, String text) throws Exception {
        click(activity.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        click(view);
    }

    private static void click(View view) throws Exception {
        // A hidden or disabled view fails the test here instead of taking a click no user could
        // make.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        settle();
    }

    private static void settle() throws Exception {
        Session.settle();
        // Session.settle runs before and after a one-second advance of the main looper, so delayed
        // posts fire and the work they start also completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Session.settle();
    }
}
