/*
 * Drives the listening part of special practice under Robolectric, mostly by visible text:
 * Session.find and Session.click look views up by their text, card taps a card on the home tab and
 * follows the screen it opens, filter picks an option in a list's selection dialog, and practice
 * combines a filter with the tap on a group. Each test runs one practice through answering, the
 * results grid and reviewing a question, against the data served by Session.server. Audio is
 * checked through ShadowMediaPlayer, with clip lengths set by the test, and timed views are moved
 * on by idling the main looper by a fixed duration. The screen qualifiers give a 360dp by 1000dp
 * window for every test.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.view.CustomInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import harness.Session;
import harness.StandInTestBase;

import static harness.Session.click;
import static harness.Session.find;
import static harness.Session.home;
import static harness.Session.server;
import static harness.Session.text;
import static harness.Session.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Special practice, listening: the home tab's listening cards and the practices they open, against
 * the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ListeningTest extends StandInTestBase {

    /**
     * Every question type of the list must open its own practice activity, titled after the
     * category and the group.
     */
    @Test
    public void theListOpensEachGroupInThePracticeOfItsQuestionType() throws Exception {
        Activity list = card("听音拼写单词");
        assertTrue(list instanceof ListeningListActivity);
        assertNotNull(find(list.getWindow().getDecorView(), "Unit 2 租房"));
        // Each row holds a category, a group name and the simple name of the activity that group
        // has to open.
        String[][] types = {{"单词翻译", "Unit 1 校园生活", "WordTransActivity"}, {"短语翻译", "Unit 1 课程安排", "PhraseListeningActivity"},
                {"听力填空", "Unit 1 图书馆", "SenFillActivity"}, {"关键信息", "Unit 1 电话留言", "KeyInfoActivity"},
                {"单词听写", "Unit 1 校园生活", "WordDictationActivity"}};
        for (String[] type : types) {
            // Every category is filtered to "List 1" before its group is tapped.
            filter(list, type[0], "List 1");
            click(list.getWindow().getDecorView(), type[1]);
            Intent started = shadowOf(list).getNextStartedActivity();
            assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith(type[2]));
            // The title extra joins category and group with " - ", for example "单词听写 - Unit 1
            // 校园生活".
            assertEquals(type[0] + " - " + type[1], started.getStringExtra("titleStr"));
            PracticeFromListData data = started.getParcelableExtra("practiceFragmentData");
            // The container id in the parcelled practice data must equal ApiConfig.password.
            assertEquals(ApiConfig.password, data.getContainerID());
        }
    }

    @Test
    public void wordDictationSavesTheSpellingsAndAFinishedGroupOpensOnItsResults() throws Exception {
        // One home activity is kept so the list can be opened again from it after the practice.
        Activity home = home();
        Activity dictation = practice(card(home, "听音拼写单词"), "单词听写", "Unit 1 校园生活");
        // After the spelling is confirmed the full word shows, here "library" after "lib".
        spell(dictation, "lib");
        assertEquals("library", text(dictation, R.id.fragment_word_spell_word));
        click(view(dictation, R.id.fragment_word_spell_next_tv));
        // A misspelled second word, so the results count one right and one wrong.
        spell(dictation, "tx");
        click(view(dictation, R.id.fragment_word_spell_done_tv));

        View results = view(dictation, R.id.word_profi_recyclerview);
        assertEquals("1", text(results, R.id.fragment_list_top_view_right));
        assertEquals("1", text(results, R.id.fragment_list_top_view_error));
        assertNotNull(find(results, "答错"));
        // Reopening the finished group has to land on its results, with "答题结果" as the title bar's
        // title.
        Activity list = card(home, "听音拼写单词");
        filter(list, "单词听写", "List 1");
        click(list.getWindow().getDecorView(), "Unit 1 校园生活");
        ActivityController<WordDictationActivity> again = Robolectric.buildActivity(WordDictationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        Session.settle();
        assertEquals("答题结果", text(view(again.get(), R.id.titlebar), R.id.title));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every clip reports 2000 ms and each new player's shadow is collected, so the player
        // created by the tap below can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        click(view(again.get(), R.id.word_profi_recyclerview), "lecture");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        again.pause().stop().destroy();
        // Destroying the results screen must take the word's player to the END state.
        assertEquals("closing the results releases the word's player", ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void wordTranslationMarksTheChoiceAndTheRightMeaningAndSavesIt() throws Exception {
        Activity trans = practice(card("听音拼写单词"), "单词翻译", "Unit 1 校园生活");
        // The first question is answered right with b, and the word itself then shows.
        click(view(trans, R.id.fragment_word_trans_img));
        click(view(trans, R.id.word_detail_answer_b));
        assertEquals("campus", text(trans, R.id.fragment_word_trans_word));
        click(view(trans, R.id.fragment_word_trans_next_tv));
        click(view(trans, R.id.word_detail_answer_a));
        // A wrong pick gets the wrong background while the right answer, c here, gets the right
        // one.
        assertEquals(R.drawable.word_trans_radio_btn_wrong_bg, background(view(trans, R.id.word_detail_answer_a)));
        assertEquals(R.drawable.word_trans_radio_btn_right_bg, background(view(trans, R.id.word_detail_answer_c)));
        click(view(trans, R.id.fragment_word_trans_done_tv));

        View results = view(trans, R.id.word_profi_recyclerview);
        assertEquals("1", text(results, R.id.fragment_list_top_view_right));
        assertEquals("1", text(results, R.id.fragment_list_top_view_error));
        // The results list the meanings of the words, such as "n. 学费".
        assertNotNull(find(results, "n. 学费"));
    }

    @Test
    public void phraseTranslationShowsTheExampleAndACellOfTheResultsReviewsItsQuestion() throws Exception {
        // Phrase translation runs on the same views as word translation, plus an English example
        // shown once the answer is given.
        Activity phrase = practice(card("听音拼写单词"), "短语翻译", "Unit 1 课程安排");
        click(view(phrase, R.id.fragment_word_trans_img));
        click(view(phrase, R.id.word_detail_answer_a));
        assertEquals("You need to sign up for the course by Friday.", text(phrase, R.id.phrase_example_en));
        click(view(phrase, R.id.fragment_word_trans_next_tv));
        click(view(phrase, R.id.word_detail_answer_b));
        click(view(phrase, R.id.fragment_word_trans_done_tv));

        View grid = view(phrase, R.id.word_profi_recyclerview);
        assertEquals("1", text(grid, R.id.fragment_list_top_view_error));
        // Tapping cell "2" reviews the second question, whose wrong answer b is still marked.
        click(grid, "2");
        assertEquals("hand in", text(phrase, R.id.fragment_word_trans_word));
        assertEquals(R.drawable.word_trans_radio_btn_wrong_bg, background(view(phrase, R.id.word_detail_answer_b)));
        // Back from a reviewed question returns to the grid and keeps the practice open.
        phrase.onBackPressed();
        Session.settle();
        assertTrue(view(phrase, R.id.word_profi_recyclerview).isShown());
    }

    @Test
    public void sentenceFillCountsDownTakesTheBlanksAndTheStandInScoresTheGrid() throws Exception {
        Activity fill = practice(card("听音拼写单词"), "听力填空", "Unit 1 图书馆");
        // The countdown text ends with the seconds unit.
        assertTrue(text(fill, R.id.fragment_sen_fill_coundown_tv).endsWith("秒"));
        // Six seconds of main-looper time end the countdown, and the replay image is shown after
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(view(fill, R.id.fragment_sen_fill_detail_vedio_img).isShown());
        // The first sentence has two blanks, filled in order.
        blanks(fill, "library", "nine");
        click(view(fill, R.id.fragment_sen_fill_sure_tv));
        // A confirmed answer shows the translation and the knowledge points.
        assertEquals("图书馆每天早上九点开门。", text(fill, R.id.fragment_sen_fill_word_translate));
        assertNotNull(find(view(fill, R.id.sen_fill_kn_recy), "主语"));
        click(view(fill, R.id.fragment_sen_fill_next_tv));
        // "three" is wrong for a sentence that says two weeks, so the grid counts one right and
        // one wrong.
        blanks(fill, "three");
        click(view(fill, R.id.fragment_sen_fill_sure_tv));
        click(view(fill, R.id.fragment_sen_fill_done_tv));

        View grid = view(fill, R.id.fragment_sen_fill_list_recyclerview);
        assertEquals("1", text(grid, R.id.fragment_list_top_view_right));
        assertEquals("1", text(grid, R.id.fragment_list_top_view_error));
        // Cell "2" reopens the second sentence in full.
        click(grid, "2");
        assertEquals("Students must return books within two weeks.", text(fill, R.id.fragment_sen_fill_sen));
        // The back-to-list button returns to the grid.
        click(view(fill, R.id.fragment_sen_fill_backinfo_tv));
        assertTrue(view(fill, R.id.fragment_sen_fill_list_recyclerview).isShown());
    }

    @Test
    public void keyInformationWaitsForEveryBlankAndBackFromAReviewedQuestionReturnsToTheList() throws Exception {
        Activity key = practice(card("听音拼写单词"), "关键信息", "Unit 1 电话留言");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The first sentence has a single blank.
        blanks(key, "extension 205");
        click(view(key, R.id.fragment_sen_fill_sure_tv));
        click(view(key, R.id.fragment_sen_fill_next_tv));
        // An empty second blank must keep the confirm button showing.
        blanks(key, "Room 12", "");
        click(view(key, R.id.fragment_sen_fill_sure_tv));
        assertTrue("a blank left empty keeps the answer open", view(key, R.id.fragment_sen_fill_sure_tv).isShown());
        blanks(key, "Room 12", "Monday");
        click(view(key, R.id.fragment_sen_fill_sure_tv));
        click(view(key, R.id.fragment_sen_fill_done_tv));

        View grid = view(key, R.id.fragment_sen_fill_list_recyclerview);
        // Cell "1" reopens the first sentence in full.
        click(grid, "1");
        assertEquals("Please call me back at extension 205.", text(key, R.id.fragment_sen_fill_sen));
        key.onBackPressed();
        Session.settle();
        // Back from a reviewed question shows the grid again and does not finish the activity.
        assertTrue(!key.isFinishing() && view(key, R.id.fragment_sen_fill_list_recyclerview).isShown());
    }

    @Test
    public void vocabularyListsTheWordsOfTheChosenCategoryAndATapPlaysTheWord() throws Exception {
        String audio = server.url() + "/files/listening_word.wav";
        // Gives the word clip's URL a 2000 ms length, so the player can prepare it and finish
        // three seconds later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity words = card("按类别听词汇");
        assertTrue(words instanceof WordListActivity);
        click(words.getWindow().getDecorView(), "landlord");
        // The audio icon is found in the same row as the tapped word.
        View icon = ((View) find(words.getWindow().getDecorView(), "landlord").getParent()).findViewById(R.id.iv_audio);
        assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
        // Three seconds outlast the 2000 ms clip, so the icon's animation must have stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the clip has ended", !((AnimationDrawable) icon.getBackground()).isRunning());

        // The vocabulary screen's selector is opened through "切换分类", not the list selector the
        // other tests use.
        filter(words, "切换分类", "学科词汇", "地理");
        assertNotNull(find(words.getWindow().getDecorView(), "glacier"));
        // Words of the earlier category are gone once the new one is picked.
        assertEquals(null, find(words.getWindow().getDecorView(), "landlord"));
    }

    @Test
    public void leavingAnUnfinishedDictationAsksFirstAndReopeningResumesAtTheNextWord() throws Exception {
        Activity home = home();
        // The bank group lives under "List 2", so the four-argument practice is needed.
        Activity dictation = practice(card(home, "听音拼写单词"), "单词听写", "List 2", "Unit 3 银行");
        spell(dictation, "cc");
        // Back during an unfinished dictation shows a confirmation dialog, and the activity is not
        // finishing yet.
        dictation.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !dictation.isFinishing());
        // Only the dialog's confirm button finishes the dictation.
        click(dialog.findViewById(R.id.dialog_sure_button));
        assertTrue(dictation.isFinishing());

        Activity again = practice(card(home, "听音拼写单词"), "单词听写", "List 2", "Unit 3 银行");
        // The progress reads "(2/2)", so the reopened group resumes at its second and last word.
        assertEquals("共2个 (2/2)", text(again, R.id.fragment_word_spell_index_tv));
    }

    @Test
    public void aTranslationTheServiceRefusesToSaveIsOfferedAgain() throws Exception {
        Activity trans = practice(card("听音拼写单词"), "单词翻译", "Unit 2 租房");
        click(view(trans, R.id.fragment_word_trans_img));
        // The answer is sent as user "stranger", and the test expects the save to be refused.
        Session.logIn("stranger");
        click(view(trans, R.id.word_detail_answer_b));
        // The toast uses a custom view, so its text is read from tip_tv.
        assertEquals("网络异常，请稍后重试", text(ShadowToast.getLatestToast().getView(), R.id.tip_tv));
        // view returns null here: the word detail row has not been added.
        assertEquals("the word stays hidden", null, view(trans, R.id.fragment_word_trans_word_detail_rl));
        assertTrue(!view(trans, R.id.fragment_word_trans_next_tv).isEnabled());
        // The refused answer is also unchecked and next stays disabled, so the question can be
        // answered again.
        assertTrue(!((RadioButton) view(trans, R.id.word_detail_answer_b)).isChecked());
        // Back as demo, the same choice goes through.
        Session.logIn("demo");
        click(view(trans, R.id.word_detail_answer_b));
        click(view(trans, R.id.fragment_word_trans_next_tv));
        // b is tapped again on the next question and has to end up checked there.
        click(view(trans, R.id.word_detail_answer_b));
        assertTrue("the letter of the last question stays checked when tapped on this one", ((RadioButton) view(trans, R.id.word_detail_answer_b)).isChecked());
    }

    /** Draws the screen, which places the inputs over the blanks, and types into them. */
    private static void blanks(Activity activity, String... answers) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Drawing the decor view into a bitmap of its own size runs the drawing pass in which the
        // inputs are placed over the blanks.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        Session.settle();
        // The blanks are the EditText children of this view, taken in child order.
        ViewGroup fill = (ViewGroup) view(activity, R.id.fragment_sen_fill_blank_textview);
        int blank = 0;
        for (int i = 0; i < fill.getChildCount(); i++) {
            if (fill.getChildAt(i) instanceof EditText) {
                ((EditText) fill.getChildAt(i)).setText(answers[blank++]);
            }
        }
        // Fewer blanks than answers fails here, for example 1 blank against 2 answers.
        assertEquals(answers.length, blank);
    }

    private static int background(View view) {
        // Compares the resource id the background was created from, not the drawable object.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Types the letters into the word's blanks and confirms. */
    private static void spell(Activity dictation, String letters) throws Exception {
        CustomInputLayout input = (CustomInputLayout) view(dictation, R.id.fragment_word_spell_letter_layout);
        for (int i = 0; i < letters.length(); i++) {
            // One letter goes into each input box, so "lib" fills the first three boxes.
            input.editViews.get(i).getEditText().setText(letters.substring(i, i + 1));
        }
        // The confirm tap makes the screen check the spelling.
        click(view(dictation, R.id.fragment_word_spell_sure_tv));
    }

    /** Taps the home tab's card that shows these tips. */
    private static Activity card(Activity home, String tips) throws Exception {
        click(home.getWindow().getDecorView(), tips);
        // The card's tap starts an activity, and Session.follow returns it.
        Activity opened = Session.follow(home);
        Session.settle();
        return opened;
    }

    private static Activity card(String tips) throws Exception {
        return card(home(), tips);
    }

    /** Picks the group's category in the list's filter and opens the group. */
    private static Activity practice(Activity list, String category, String group) throws Exception {
        // Groups are in "List 1" unless a test names another option.
        return practice(list, category, "List 1", group);
    }

    private static Activity practice(Activity list, String category, String option, String group) throws Exception {
        filter(list, category, option);
        // The group is tapped by its text once the filter is applied.
        click(list.getWindow().getDecorView(), group);
        Activity opened = Session.follow(list);
        Session.settle();
        return opened;
    }

    private static void filter(Activity list, String category, String option) throws Exception {
        // "List 切换" opens the selector on the practice lists.
        filter(list, "List 切换", category, option);
    }

    /** Opens the list's filter and picks an option of a category. */
    private static void filter(Activity list, String switchName, String category, String option) throws Exception {
        click(list.getWindow().getDecorView(), switchName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The category row is found by text in the dialog, and its absence is reported with the
        // category name.
        View row = find(dialog.getWindow().getDecorView(), category);
        assertNotNull(category, row);
        // The option is searched for only under the row's parent, so the same option text in
        // another category is never picked.
        click((View) row.getParent(), option);
        Session.settle();
    }
}
