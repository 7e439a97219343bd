/*
 * Walks the listening and reading mock screens from the home cards, using the Session helpers
 * card, open and click, which the tests call with the texts shown on screen. A test goes from the
 * mock home to a paper or question-type list, then into a section or passage, where it gives
 * answers of each kind and submits. It then reads the scored view, the analysis sheet and the
 * texts. The blanks' input boxes only exist after a draw, so tests call draw before typing into
 * them. ShadowMediaPlayer reports a fixed length for every audio, so the player's total time is
 * known. Most tests run on a 1000dp-high screen, and one runs on a 640dp-high screen.
 */
package com.alsatia.ielts.ui.mocks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.SaveQuestionsItemData;
import com.alsatia.ielts.ui.view.fillblank.FillBlankView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import harness.Session;
import harness.StandInTestBase;

import static harness.Session.card;
import static harness.Session.click;
import static harness.Session.find;
import static harness.Session.open;
import static harness.Session.root;
import static harness.Session.server;
import static harness.Session.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The listening and reading mock tests, opened from the home tab's mock cards, against the
 * stand-in: the mock home, the section and passage lists, answering, submitting with the review,
 * and answering again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MocksTest extends StandInTestBase {

    /**
     * Runs before each test. Any audio source gets MediaInfo with a duration of 2000 ms and a
     * preparation delay of 0.
     */
    @Before
    public void knowTheAudio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void theHomeCardsOpenTheListeningAndReadingMocksByPaperAndByQuestionType() throws Exception {
        Activity mocks = card(R.id.home_tpo_hear_card);
        assertTrue(mocks instanceof MocksListenActivity);
        assertNotNull(find(root(mocks), "剑桥雅思10 Test 2"));
        click(root(mocks), "按题型");
        assertNotNull(find(root(mocks), "匹配题"));
        // Switching to the question-type view replaces the paper list, so a paper title must no
        // longer be found.
        assertNull(find(root(mocks), "剑桥雅思10 Test 2"));

        mocks = card(R.id.home_tpo_read_card);
        click(root(mocks), "按题型");
        assertNotNull(find(root(mocks), "判断题"));
        assertTrue(server.requests().contains("GET /app.example/mokao/Reading/home"));
    }

    @Test
    public void aPaperListsItsSectionsAQuestionTypeItsPassagesAndAnItemOpensItsQuestions() throws Exception {
        Activity list = open(card(R.id.home_tpo_hear_card), "剑桥雅思10 Test 1");
        assertTrue(list instanceof MocksListenListActivity);
        // The paper's list shows all of its sections. Opening one gives a detail screen titled
        // with that section's name.
        assertNotNull(find(root(list), "Section 2 博物馆导览"));
        Activity detail = open(list, "Section 1 租房咨询");
        assertEquals("Section 1 租房咨询", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertNotNull(find(root(detail), "Questions 5-6"));

        Activity mocks = card(R.id.home_tpo_read_card);
        click(root(mocks), "按题型");
        list = open(mocks, "图表题");
        // A question type loads its passages from its own path. Its detail screen then shows only
        // that type's question groups, here 3-4 but not 1-2.
        assertTrue(server.requests().contains("GET /api.exam-service.example/mokao/reading/questionType/PictureCompletion/passages"));
        detail = open(list, "Passage 1 Stepwells");
        click(root(detail), "题目");
        assertNotNull(find(root(detail), "Questions 3-4"));
        assertNull("only the question type's groups", find(root(detail), "Questions 1-2"));
    }

    @Test
    public void aListeningSectionTakesAnAnswerOfEachKindPlaysItsAudioShowsItsTextAndAsksBeforeLeaving() throws Exception {
        MocksListenDetailActivity detail = (MocksListenDetailActivity) open(open(card(R.id.home_tpo_hear_card), "剑桥雅思10 Test 1"), "Section 1 租房咨询");
        // Drawn first so that views(root, EditText.class) can find the completion blank.
        View root = draw(detail);
        // The 2000 ms from knowTheAudio is shown as 00:02.
        assertEquals("00:02", ((TextView) detail.findViewById(R.id.audio_player_view_tv_total_time)).getText().toString());
        assertTrue("playing reports its progress", detail.findViewById(R.id.audio_player_view_progressbar).isEnabled());

        ((EditText) views(root, EditText.class).get(0)).setText("hill");
        click(root, "in two weeks");
        // Tapping a matching blank opens the choice view inside the activity. Picking "gift shop"
        // there fills that blank with the letter B.
        matchBlank(root, 0).performClick();
        Session.settle();
        click(detail.findViewById(R.id.choice_dialog_view), "gift shop");
        assertEquals("B", matchBlank(root, 0).getText().toString());
        click(root, "the lockers");
        click(root, "the map");
        click(root, "the tour");
        // The third multiple pick goes past the limit, so a toast with the limit string appears
        // and the pick is not kept.
        assertEquals(detail.getString(R.string.multiple_choice_upper_limit), toast());
        // Four questions, each answered once, keyed by question id in ascending order through the
        // TreeMap. Question 10117 holds only the two picks accepted before the limit, C and A.
        assertEquals("{10111=hill, 10113=B, 10115=B, 10117=C,A}", answers(detail.collectUserAnswers()).toString());

        click(root, "原文");
        assertNotNull("the answer's words are held back", find(root, "The flat is on   Road."));
        click(root, "译文");
        assertNotNull(find(root, "公寓在希尔路。"));

        // The first back press is cancelled, so the activity stays open. The two taps that follow
        // switch the control's icon between the pause and play drawables.
        detail.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertFalse(detail.isFinishing());
        assertEquals("the audio plays again", R.drawable.audioplayer_listening_pause_bg, playButton(detail));
        assertEquals(R.drawable.audioplayer_listening_play_bg, playButton(detail));
        detail.onBackPressed();
        // The answers are still unsubmitted, so the second back press asks again with the
        // unfinished prompt, and confirming closes the section.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "作答未完成"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCompletionAnswerTypedAfterTheBlanksAreBoundAgainIsCollectedOnceUnderItsQuestion() throws Exception {
        MocksListenDetailActivity detail = (MocksListenDetailActivity) open(open(card(R.id.home_tpo_hear_card), "剑桥雅思10 Test 1"), "Section 1 租房咨询");
        View root = draw(detail);
        ((EditText) views(root, EditText.class).get(0)).setText("hill");
        ((MockTopicDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.activity_mocks_listen_detail_fragment)).setAnswerChecked(false);
        Session.settle();
        root = draw(detail);
        ((EditText) views(root, EditText.class).get(0)).setText("hill");
        List<SaveQuestionsItemData> answers = detail.collectUserAnswers();
        // Even after the second binding, question 10111 is collected once, not once per binding.
        assertEquals("{10111=hill}", answers(answers).toString());
        assertEquals(1, answers.size());
    }

    @Test
    public void submittingASectionWhoseQuestionsFailedToLoadPostsNothing() throws Exception {
        Activity list = open(card(R.id.home_tpo_hear_card), "剑桥雅思10 Test 1");
        click(root(list), "Section 1 租房咨询");
        // Reuses the intent that the section click started, with topicId set to 9999, whose
        // questions do not load.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity().putExtra("topicId", 9999);
        Activity detail = Robolectric.buildActivity(MocksListenDetailActivity.class, next).setup().get();
        Session.settle();
        // The count is taken after settling, so only a request caused by the submit tap could
        // change it.
        int sent = server.requests().size();
        detail.findViewById(R.id.check_answer_tv).performClick();
        Session.settle();
        assertFalse(detail.isFinishing());
        assertEquals("nothing is posted", sent, server.requests().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void submittingAPassageScoresItAndShowsTheCountsEachQuestionsStateItsAnalysisAndTheTranslation() throws Exception {
        // This test overrides the class's 1000dp height with a 640dp-high screen.
        Activity detail = open(open(card(R.id.home_tpo_read_card), "剑桥雅思10 Test 1"), "Passage 1 Stepwells");
        View root = root(detail);
        click(root, "题目");
        draw(detail);
        // The picture question's enlarge link opens ZoomImageDialog, which is dismissed again
        // before any answering.
        click(root, "点击查看大图");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZoomImageDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Options 0 and 3 are chosen, "Sides" is typed into the completion and "rain" is picked
        // for the matching blank. After submitting, the counts read 3 right and 2 wrong.
        List<View> options = views(root, ChoiceOptionView.class);
        options.get(0).findViewById(R.id.opiton_rl).performClick();
        options.get(3).findViewById(R.id.opiton_rl).performClick();
        ((EditText) views(root, EditText.class).get(0)).setText("Sides");
        matchBlank(root, 0).performClick();
        Session.settle();
        click(detail.findViewById(R.id.choice_dialog_view), "rain");
        click(root, "提交答案");
        assertTrue(server.requests().contains("POST /api.exam-service.example/mokao/Reading/questions"));

        assertEquals("3", ((TextView) detail.findViewById(R.id.fragment_list_top_view_right)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.fragment_list_top_view_error)).getText().toString());
        options = views(root, ChoiceOptionView.class);
        // Option 1 was never tapped yet shows the right background, so the scored view marks
        // correct options as well as the chosen ones.
        assertEquals(R.drawable.word_trans_radio_btn_wrong_bg, state(options.get(0)));
        assertEquals(R.drawable.word_trans_radio_btn_right_bg, state(options.get(1)));
        assertEquals(R.drawable.word_trans_radio_btn_right_bg, state(options.get(3)));
        ((View) find(root, "正确答案：F").getParent()).findViewById(R.id.answer_analysis_tv).performClick();
        Session.settle();
        View sheet = detail.findViewById(R.id.bottom_analysis_dialog_view);
        assertTrue(sheet.isShown());
        assertNotNull(find(sheet, "答案解析：原文：India and Pakistan。"));

        click(root, "原文");
        click(root, "译文");
        assertNotNull(find(root, "Stepwells were built in India and Pakistan."));
        assertNotNull(find(root, "阶梯井"));
        detail.onBackPressed();
        assertTrue("a finished passage is left without asking", detail.isFinishing());
    }

    @Test
    public void answeringAgainClearsTheStoredAnswersAndTheQuestionsComeBackEmpty() throws Exception {
        MocksListenDetailActivity detail = (MocksListenDetailActivity) open(open(card(R.id.home_tpo_hear_card), "剑桥雅思10 Test 1"), "Section 2 博物馆导览");
        View root = root(detail);
        click(root, "five");
        click(root, "提交答案");
        assertNotNull(find(root, "正确答案：A"));

        // Answering again asks first. Confirming sends a PUT to the listening questions path,
        // removes the shown correct answers, brings back the submit button and empties the
        // collected answers.
        click(root, "重新作答");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(server.requests().contains("PUT /api.exam-service.example/mokao/Listening/questions"));
        assertNull(find(root, "正确答案：A"));
        assertTrue(detail.findViewById(R.id.check_answer_tv).isShown());
        assertTrue(detail.collectUserAnswers().isEmpty());

        // A new answer after that counts as unsaved, so back asks again and the activity stays
        // open.
        click(root, "six");
        detail.onBackPressed();
        assertNotNull("new answers after answering again are unsaved",
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "作答未完成"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void answersGivenUnderAQuestionTypeAreScoredAndKeptForThatTypeOnly() throws Exception {
        Activity mocks = card(R.id.home_tpo_hear_card);
        click(root(mocks), "按题型");
        Activity detail = open(open(mocks, "多选题"), "Section 1 租房咨询");
        // The two picks make one multiple-choice answer of this type's question, which scores 1
        // right and 0 wrong.
        click(root(detail), "the map");
        click(root(detail), "the lockers");
        click(root(detail), "提交答案");
        assertEquals("1", ((TextView) detail.findViewById(R.id.fragment_list_top_view_right)).getText().toString());
        assertEquals("0", ((TextView) detail.findViewById(R.id.fragment_list_top_view_error)).getText().toString());

        // Back on the question-type list, this type shows as finished. The same paper's section in
        // the paper view does not, because each view keeps its own answers.
        click(root(mocks), "多选题");
        assertNotNull(find(root(Session.follow(mocks)), "已完成"));
        click(root(mocks), "按套题");
        assertNull("the paper's section is still unanswered", find(root(open(mocks, "剑桥雅思10 Test 1")), "已完成"));
    }

    /** Draws the screen as a device does: the blanks' input boxes are placed while drawing. */
    private static View draw(Activity activity) throws Exception {
        View root = root(activity);
        // The bitmap is the size of the laid-out root, so the whole screen is drawn. Settling
        // afterwards lets work posted during the draw run.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        Session.settle();
        return root;
    }

    /** The tappable box of a blank of the matching questions. */
    private static TextView matchBlank(View root, int index) {
        // Takes the index-th FillBlankView of the first matching question. Its second child is the
        // box that is tapped and read.
        View question = views(views(root, MatchChoiceQuestionView.class).get(0), FillBlankView.class).get(index);
        return (TextView) ((ViewGroup) question).getChildAt(1);
    }

    private static int state(View option) {
        View row = option.findViewById(R.id.opiton_rl);
        for (int id : new int[] {R.drawable.word_trans_radio_btn_right_bg, R.drawable.word_trans_radio_btn_wrong_bg}) {
            // Tells which background is set by comparing ConstantState with a drawable freshly
            // loaded from each resource, since drawables loaded from one resource share it.
            // Returns 0 when neither matches, for example on an unscored option.
            if (row.getBackground().getConstantState() == ContextCompat.getDrawable(row.getContext(), id).getConstantState()) {
                return id;
            }
        }
        return 0;
    }

    private static Map<Integer, String> answers(List<SaveQuestionsItemData> items) {
        // The TreeMap orders entries by question id, so toString has a fixed order such as
        // {10111=hill, 10113=B}. A repeated id would keep only its last answer, which is why the
        // rebinding test also checks the list size.
        Map<Integer, String> out = new TreeMap<>();
        for (SaveQuestionsItemData item : items) {
            out.put(item.getQuestionID(), item.getUserAnswer());
        }
        return out;
    }

    /** Taps the section's play button and returns the icon it then shows. */
    private static int playButton(Activity detail) throws Exception {
        ImageView button = detail.findViewById(R.id.audio_player_view_iv_control);
        button.performClick();
        Session.settle();
        // getCreatedFromResId gives the resource the current drawable was loaded from, so it can
        // be compared with R.drawable ids.
        return Shadows.shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        // The toast uses its own layout, so the message is read from tip_tv inside its view. This
        // throws if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tip_tv)).getText().toString();
    }
}
