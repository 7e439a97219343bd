/*
 * Walks the word level test opened from the word book tab: the explanation page, the 3-second
 * countdown, one answer per word, and the report. The helpers are used in order: openReview, a tap
 * on start, countDown, then answer once per word. A failing request is made by logging in as
 * tester9 just before it, and a retry by logging the test's own user back in. The tests check that
 * the loading indicator clears and the buttons stay usable after such a failure, and that a test
 * left halfway starts over.
 */
package com.alsatia.wordreview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alsatia.ielts.ui.WordBookFragmentTest;
import com.alsatia.wordreview.ui.WordReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import harness.Session;
import harness.StandInTestBase;
import unnamed.R;

import static harness.Session.server;
import static harness.Session.shown;
import static harness.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word level test opened from the word book tab: explanation, countdown, questions, report.
 */
@RunWith(RobolectricTestRunner.class)
public class WordReviewActivityTest extends StandInTestBase {

    /** The word book tab's measure button, then the screen its route opens. */
    private static Activity openReview(String user) throws Exception {
        Activity home = WordBookFragmentTest.openTab(user);
        // The measure button's route opens the review screen; follow returns it.
        home.findViewById(com.alsatia.ielts.R.id.fragment_word_book_measure_btn).performClick();
        Activity review = Session.follow(home);
        assertTrue(review instanceof WordReviewActivity);
        return review;
    }

    /** Waits for the words, then out the 3 s countdown. */
    private static void countDown(Activity review) throws Exception {
        // Settles first so the words arrive and the countdown starts. The main looper's clock then
        // moves on 3 s, and the second settle runs what the countdown's end sets off.
        Session.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Session.settle();
    }

    /** Picks an option (R.id.word_detail_answer_a ... _e) and goes on. */
    private static void answer(Activity review, int option) throws Exception {
        // shown finds the visible view with that id under the window, so an option hidden on
        // another page cannot be clicked by mistake.
        shown(review.getWindow().getDecorView(), option).performClick();
        shown(review.getWindow().getDecorView(), R.id.next_subject_button).performClick();
        Session.settle();
    }

    @Test
    public void answeringEveryWordGivesTheReportWorkedOutFromTheAnswers() throws Exception {
        Activity review = openReview("tester1");
        assertEquals("测评说明", text(review, R.id.word_test_top_title));
        // The explanation list has two entries.
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.word_test_explain_top_list)).getAdapter().getItemCount());

        // The start button loads the words; the countdown follows.
        review.findViewById(R.id.fragment_word_trans_next_ll).performClick();
        countDown(review);
        assertEquals("abandon", text(review, R.id.fragment_word_trans_word));
        assertEquals("A. v. 放弃", text(review, R.id.word_detail_answer_a));
        answer(review, R.id.word_detail_answer_a);
        assertEquals("coherent", text(review, R.id.fragment_word_trans_word));
        answer(review, R.id.word_detail_answer_d);
        // After the second answer the button reads as the report link, since the third word is the
        // last.
        assertEquals("查看测评报告", text(review, R.id.next_subject_button));
        answer(review, R.id.word_detail_answer_e);

        // The report's figure and first line must follow from the three picks: one right, one
        // wrong, one not known.
        assertEquals("2000", text(review, R.id.word_data_title_talk));
        RecyclerView lines = review.findViewById(R.id.word_test_talk_list);
        // The RecyclerView creates no children until it is measured and laid out, so without this
        // getChildAt(0) would be null.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        assertEquals("答对 1 个，答错 1 个，不认识 1 个", ((TextView) lines.getChildAt(0)).getText().toString());
        // The loading dialog must have closed once the report shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shown(review.getWindow().getDecorView(), R.id.wechat_round_layout).performClick();
        // The share is checked through the ShareAction log line, which must end with the server's
        // share image for WEIXIN.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg
                .endsWith("WEIXIN: text=null, image=" + server.url() + "/files/wordreview_share.png"));
    }

    @Test
    public void aFailedSubmitOfTheLastAnswerLeavesTheNextButtonUsableAndARetryGetsTheReport() throws Exception {
        Activity review = openReview("tester3");
        review.findViewById(R.id.fragment_word_trans_next_ll).performClick();
        countDown(review);
        answer(review, R.id.word_detail_answer_a);
        answer(review, R.id.word_detail_answer_d);
        // Switching to tester9 makes the last answer's submit fail.
        Session.logIn("tester9");
        answer(review, R.id.word_detail_answer_e);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failure the next button must stay enabled, so the same tap can retry.
        assertTrue(shown(review.getWindow().getDecorView(), R.id.next_subject_button).isEnabled());

        // Back as tester3, the retry with the same button gets the report.
        Session.logIn("tester3");
        shown(review.getWindow().getDecorView(), R.id.next_subject_button).performClick();
        Session.settle();
        assertEquals("2000", text(review, R.id.word_data_title_talk));
    }

    @Test
    public void aFailedLoadOfTheWordsHidesTheLoadingAndTheStartButtonWorksAgain() throws Exception {
        Activity review = openReview("tester4");
        // The same switch makes the word load fail; the loading view must hide and both start and
        // back stay usable.
        Session.logIn("tester9");
        review.findViewById(R.id.fragment_word_trans_next_ll).performClick();
        Session.settle();
        assertFalse(review.findViewById(R.id.loading).isShown());
        assertTrue(review.findViewById(R.id.fragment_word_trans_next_ll).isEnabled());
        assertTrue(review.findViewById(R.id.back).isShown());

        Session.logIn("tester4");
        review.findViewById(R.id.fragment_word_trans_next_ll).performClick();
        countDown(review);
        assertEquals("abandon", text(review, R.id.fragment_word_trans_word));
    }

    @Test
    public void aTestLeftHalfwayIsStartedOverFromItsFirstWord() throws Exception {
        Activity review = openReview("tester2");
        review.findViewById(R.id.fragment_word_trans_next_ll).performClick();
        countDown(review);
        answer(review, R.id.word_detail_answer_a);
        // Back mid-test asks for confirmation; confirming leaves the test at one answer in.
        review.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.dialog_sure_button).performClick();
        Session.settle();

        // Start shows the same Dialog instance again, now with the unfinished-test question.
        // Confirming leads back to the first word with progress 1/3.
        review.findViewById(R.id.fragment_word_trans_next_ll).performClick();
        assertEquals("上次测评未完成，是否继续？", ((TextView) prompt.findViewById(R.id.dialog_title_tv)).getText().toString());
        prompt.findViewById(R.id.dialog_sure_button).performClick();
        countDown(review);
        assertEquals("abandon", text(review, R.id.fragment_word_trans_word));
        assertEquals("当前进度：1/3", text(review, R.id.current_schedule_text));
    }
}
