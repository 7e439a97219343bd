/*
 * Runs TPO practice screens in Robolectric against the test server on a tall 360dp screen. It
 * covers the filtered practice lists, a reading passage through results and retry, a listening
 * lecture with its audio, a speaking task with countdown, recording and upload, and writing tasks
 * with drafts and word limits. Before each test every MediaPlayer source is given a 2000 ms length
 * and the DaoManager's static session is cleared. Time moves only through idle, which steps the
 * main looper and settles, and listen steps 2500 ms, just past that media length. Two nested
 * shadows make MediaRecorder report a level and write a file, and make AudioRecord start only when
 * RECORD_AUDIO is granted.
 */
package com.alsatia.ielts.ui.tpo;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.reading.ReadingPassage;
import com.alsatia.ielts.model.reading.ReadingQuestion;
import com.alsatia.ielts.ui.AudioActivity;
import com.alsatia.ielts.ui.tpo.listening.ListeningActivity;
import com.alsatia.ielts.ui.tpo.listening.ListeningAnswerActivity;
import com.alsatia.ielts.ui.tpo.reading.AnswerActivity;
import com.alsatia.ielts.ui.tpo.reading.ReadingPassageActivity;
import com.alsatia.ielts.ui.view.UploadConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import harness.Session;
import harness.StandInTestBase;

import static harness.Session.card;
import static harness.Session.click;
import static harness.Session.find;
import static harness.Session.open;
import static harness.Session.root;
import static harness.Session.server;
import static harness.Session.shown;
import static harness.Session.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * TPO practice against the stand-in: the filtered lists, and reading, listening, speaking and
 * writing practice with their results. Speaking and writing lists open from the home tab's cards;
 * reading and listening lists open as LearningCenterFragment would open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TpoTest extends StandInTestBase {

    @Before
    public void freshProcess() throws Exception {
        // Every media source reports a 2000 ms length. The lecture therefore shows it as 00:02,
        // and listen's 2500 ms step outlasts it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The local database is opened once per process; each test is a new process.
        java.lang.reflect.Field session = com.alsatia.ielts.dao.DaoManager.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // The field is static, so it is set with a null target; the next database access then
        // opens the database again for this test's application.
        session.set(null, null);
    }

    /**
     * A filter label opens a choice panel, and picking an item replaces that label. The test
     * therefore taps the new label to reopen the panel and picks the all choice before trying the
     * next filter.
     */
    @Test
    public void theReadingListLoadsFromItsUrlAndEachFilterNarrowsIt() throws Exception {
        Activity list = list(1, R.string.reading, "https://app.example/tpo/reading/findPassages");
        View root = root(list);
        assertNotNull(find(root, "The Origins of Cetaceans"));
        assertNotNull(find(root, "Cave Art in Europe"));

        // sizer_single holds the first-level choices. The topic filter also needs a second-level
        // pick from sizer_double.
        View single = list.findViewById(R.id.sizer_single);
        click(root, "TPO范围");
        click(single, "TPO 11-20");
        assertEquals("TPO 11-20", text(list, R.id.tv_all));
        assertNull(find(root, "The Origins of Cetaceans"));
        assertNotNull(find(root, "Cave Art in Europe"));
        click(root, "TPO 11-20");
        click(single, "全部TPO");

        click(root, "难度");
        click(single, "难");
        assertNotNull(find(root, "Desert Formation"));
        assertNull(find(root, "The Origins of Cetaceans"));
        click(root, "难");
        click(single, "全部难度");

        click(root, "话题分类");
        click(single, "自然科学");
        click(list.findViewById(R.id.sizer_double), "生物");
        assertEquals("生物", text(list, R.id.tv_classify));
        assertNotNull(find(root, "The Origins of Cetaceans"));
        assertNull(find(root, "Desert Formation"));
        assertNull(find(root, "Cave Art in Europe"));

        assertTrue(open(list, "The Origins of Cetaceans") instanceof ReadingPassageActivity);
    }

    @Test
    public void aReadingPassageIsAnsweredPageByPageAndTheResultsShowScoreAnalysisAndPassageUntilARetry() throws Exception {
        Activity passage = open(list(1, R.string.reading, "https://app.example/tpo/reading/findPassages"), "The Origins of Cetaceans");
        View root = root(passage);
        assertEquals("The Origins of Cetaceans", text(passage, R.id.article_title));
        click(root, "开始答题");
        // The timer must read 00:0 followed by one digit, so the passage timer has just started
        // and is still under ten seconds.
        assertTrue(((TextView) shown(root, R.id.timer)).getText().toString().matches("00:0\\d"));
        click(root, "About 50 million years ago");
        click(root, "下一题");
        click(root, "插入到第一个方块处");
        // The insert choice is tapped twice, which withdraws it. This is checked later, when the
        // next button on that question is found disabled.
        click(root, "插入到第一个方块处");
        shown(root, R.id.sheet).performClick();
        Session.settle();
        // The answer sheet is a popup window, so its buttons are found in the latest popup's
        // content view and not in the activity.
        View sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sheet, "1");
        // Tapping 1 on the sheet jumps back to the first question, which is shown with its
        // position 1/4.
        assertNotNull(find(root, "(1/4) According to paragraph 1, when did the ancestors of whales live on land?"));
        click(root, "下一题");
        assertFalse("the choice tapped again is withdrawn", shown(root, R.id.next).isEnabled());
        click(root, "插入到第一个方块处");
        click(root, "下一题");
        // The summary question takes three of its choices.
        for (String choice : new String[] {"Early whales lived on land.", "Fossils show legs on early whales.", "Later whales lost their hind limbs."}) {
            click(root, choice);
        }
        click(root, "下一题");
        // The table question takes all five choices, one for each category slot.
        for (String choice : new String[] {"had legs", "live only in water", "walked on land", "have small hip bones", "breathe air"}) {
            click(root, choice);
        }
        click(root, "提交");

        Activity answer = Session.follow(passage);
        root = root(answer);
        // The result count reads 2 / 4, and the analysis quotes the first paragraph.
        assertEquals("2 / 4", text(answer, R.id.tv_answer_conut));
        assertNotNull(find(root, "正确答案：B"));
        assertNotNull(find(root, "第一段：Their ancestors walked on land about 50 million years ago."));
        // Tapping 4 opens question four's answer, whose two categories are separated by a bar.
        click(root, "4");
        assertNotNull(find(root, "正确答案：A、C  |  B、D、E"));
        click(root, "1");
        click(root, "查看原文");
        android.text.Spanned article = (android.text.Spanned) ((TextView) answer.findViewById(R.id.practice_article)).getText();
        // The first BackgroundColorSpan in the article must cover exactly the sentence the
        // analysis quotes.
        android.text.style.BackgroundColorSpan highlight = article.getSpans(0, article.length(), android.text.style.BackgroundColorSpan.class)[0];
        assertEquals("Their ancestors walked on land about 50 million years ago.",
                article.subSequence(article.getSpanStart(highlight), article.getSpanEnd(highlight)).toString());

        answer.findViewById(R.id.back_to_practice).performClick();
        answer.findViewById(R.id.retry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Activity again = Session.follow(answer);
        assertTrue(again instanceof ReadingPassageActivity);
        // A retry must delete the stored answers on the server, and the new passage must start
        // with an empty answer on its first question, read through the private passage field.
        assertTrue(server.requests().contains("DELETE /api.example/tpo/reading/deleteUserAnswer"));
        assertEquals("", ((ReadingQuestion) passage(again).getQuestions().get(0)).getUserAnswer());
    }

    @Test
    public void aLectureIsHeardThenEachQuestionAfterItsAudioAndTheResultsPlayTheQuestionsAndShowTheTranscript() throws Exception {
        Activity lecture = open(list(2, R.string.listening, "https://app.example/tpo/listening/findListenings"), "Lecture 1 The Origins of Jazz");
        View root = root(lecture);
        assertEquals("爵士乐的起源", text(lecture, R.id.tv_title_cn));
        lecture.findViewById(R.id.play_pause_bt).performClick();
        SeekBar bar = lecture.findViewById(R.id.progressbar);
        // The drag is simulated by calling the seek bar's own listener around setProgress. The
        // lecture is paused at this point and must stay paused afterwards.
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(1);
        drag.onStopTrackingTouch(bar);
        Session.settle();
        assertFalse("a drag leaves the paused lecture paused", ((AudioActivity) lecture).isPlaying());
        lecture.findViewById(R.id.play_pause_bt).performClick();
        assertTrue(((AudioActivity) lecture).isPlaying());
        listen();
        // The duration 00:02 comes from the 2000 ms length set before each test.
        assertEquals("00:02", text(lecture, R.id.duration));
        click(root, "开始答题");
        // Each question plays its own audio first, and listen lets it end before the choices are
        // tapped.
        listen();
        click(root, "The beginnings of jazz");
        click(root, "下一题");
        listen();
        click(root, "New Orleans");
        click(root, "Chicago");
        click(root, "下一题");
        listen();
        click(root, "下一题");
        listen();
        // Every Yes option is found by its option id and text, and the tap goes to its parent
        // view.
        for (View yes : views(root, TextView.class)) {
            if (yes.getId() == R.id.option && ((TextView) yes).getText().toString().equals("Yes")) {
                ((View) yes.getParent()).performClick();
            }
        }
        click(root, "下一题");
        listen();
        click(root, "Jazz began");
        click(root, "Dance halls");
        click(root, "Recordings");
        click(root, "提交");

        Activity answer = Session.follow(lecture);
        root = root(answer);
        // The result count reads 3 / 5 for these answers.
        assertEquals("3 / 5", text(answer, R.id.tv_answer_conut));
        assertNotNull(find(root, "正确答案：C"));
        shown(root, R.id.iv_control).performClick();
        Session.settle();
        assertTrue(((AudioActivity) answer).isPlaying());
        click(root, "查看原文");
        assertEquals("Professor: Today we'll talk about how jazz began in New Orleans and moved to the dance halls of Chicago.",
                text(answer, R.id.practice_article));
        click(root, "返回答题");

        // A freshly built list marks the lecture as completed. Opening it again goes straight to
        // the results, with the saved answers.
        Activity list = list(2, R.string.listening, "https://app.example/tpo/listening/findListenings");
        assertNotNull(find(root(list), "已完成"));
        answer = open(list, "Lecture 1 The Origins of Jazz");
        assertEquals("the saved answers come back", "3 / 5", text(answer, R.id.tv_answer_conut));
        answer.findViewById(R.id.retry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(Session.follow(answer) instanceof ListeningActivity);
        assertTrue(server.requests().contains("DELETE /app.example/tpo/listening/deleteUserAnswer"));
    }

    @Test
    @Config(shadows = {HeardRecorder.class, Microphone.class},
            instrumentedPackages = {"unnamed.AudioRecorder", "com.alsatia.ielts.ui.DebouncedClickListener"})
    public void aSpeakingTaskCountsDownPlaysTheTalkRecordsUploadsPlaysBackAndIsRedone() throws Exception {
        // The recording animation never ends; frames run as the clock is stepped. The recorder
        // and the double-tap guard count that clock too (instrumentedPackages).
        ShadowChoreographer.setPaused(true);
        // The speaking list opens from the home tab's card, not through the list helper.
        Activity list = card(R.id.home_tpo_speak_card);
        Activity task = open(list, "Task 3 Library Hours");
        // The reading time shows 45s or 44s, depending on whether one tick has already passed.
        assertTrue(text(task, R.id.tv_reading_time).matches("4[45]s"));
        assertNotNull(find(root(task), "The university library will stay open until midnight during exam weeks."));
        // Stepping 45 s ends the reading countdown and starts the talk. listen lets its 2 s run
        // out, after which the speaking part is shown.
        idle(45000);
        assertTrue(task.findViewById(R.id.ll_listening).isShown());
        listen();
        assertTrue(task.findViewById(R.id.ll_speaking).isShown());

        task.finish();
        task = open(list, "Task 3 Library Hours");
        // When the task is reopened after its talk, it skips the countdown and the talk.
        assertFalse("the countdown and the talk are not given twice", task.findViewById(R.id.tv_reading_time).isShown());
        View record = task.findViewById(R.id.ll_recording);
        record.performClick();
        Session.settle();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(task).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The first record tap only asks for RECORD_AUDIO. The grant is simulated on the
        // application, and the result is delivered with the same request code.
        task.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Each record tap follows at least a second of stepped time, which keeps it apart from the
        // previous tap for the double-tap guard.
        idle(1000);
        record.performClick();
        idle(5000);
        record.performClick();
        // Stopping after 5 s shows the too-short toast. The recording is kept going, and after 11
        // s in all the next tap stops it and offers the upload.
        assertEquals(task.getString(R.string.speaking_lack_10s), ShadowToast.getTextOfLatestToast());
        idle(6000);
        record.performClick();
        Session.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload).performClick();
        Session.settle();
        assertTrue(server.requests().contains("POST /upload/tpo-speaking"));
        assertTrue(task.findViewById(R.id.ll_question_player).isShown());
        task.findViewById(R.id.pv_question).findViewById(R.id.iv_control).performClick();
        Session.settle();
        // Playing the answer back fetches the uploaded file from the server, under the user's
        // name.
        assertTrue(server.requests().contains("GET /upload/tpo-speaking/demo/S302.aac"));

        task.findViewById(R.id.ll_answer).performClick();
        Activity reference = Session.follow(task);
        assertEquals("The woman supports the plan because students need quiet places to study at night.", text(reference, R.id.tv_answer));

        idle(1000);
        record.performClick();
        // Recording again asks whether to redo. Confirming deletes the stored answer on the server
        // and hides the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Session.settle();
        assertTrue(server.requests().contains("DELETE /app.example/tpo/speaking/deleteUserAnswer"));
        assertFalse(task.findViewById(R.id.ll_question_player).isShown());
        // With no stop tap, 61 s of stepped time must end the recording on its own and show the
        // upload dialog.
        idle(61000);
        assertTrue("the recording stops itself at the task's longest time", ShadowDialog.getLatestDialog() instanceof UploadConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWritingTaskGoesFromPassageAndLectureToTheEditorKeepsADraftAndShowsTheResult() throws Exception {
        Activity writing = open(card(R.id.home_tpo_write_card), "Integrated Writing Birds");
        View root = root(writing);
        assertNotNull(find(root, "Birds find their way by the sun alone."));
        // The reading part starts with a three-minute time shown.
        assertEquals("阅读时间 03:00", text(writing, R.id.tv_time));
        click(root, "下一步");
        assertNotNull(find(root, "Summarize the points made in the lecture, explaining how they challenge the reading."));
        // Going to the next step starts the lecture playing without a tap.
        assertTrue(((AudioActivity) writing).isPlaying());
        View player = writing.findViewById(R.id.audio_player);
        click(player.findViewById(R.id.iv_control));
        assertFalse(((AudioActivity) writing).isPlaying());
        SeekBar bar = player.findViewById(R.id.progressbar);
        // Here only onStopTrackingTouch is called, with no start, and the paused lecture must
        // still stay paused.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Session.settle();
        assertFalse("a drag leaves the paused lecture paused", ((AudioActivity) writing).isPlaying());
        click(root, "开始写作");
        ((EditText) writing.findViewById(R.id.editor)).setText("Birds also use the magnetic field.");
        // Six space-separated words give a count of 6.
        assertEquals("6词", text(writing, R.id.words));
        // Back is delivered through onKeyDown. Choosing continue on what it shows keeps the editor
        // and its text.
        writing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Session.settle();
        click(root, "继续写作");
        // A freshly built writing list shows the draft with the continue label.
        assertNotNull(find(list(4, R.string.writing, "https://app.example/tpo/writing/findWritings").getWindow().getDecorView(), "继续练习"));

        ((EditText) writing.findViewById(R.id.editor)).append(" The sun is not enough.");
        click(root, "提交");
        // The submitted article is the draft plus the appended sentence, so the text was kept
        // across the back press.
        assertEquals("Birds also use the magnetic field. The sun is not enough.", text(writing, R.id.article));
        ((TabLayout) writing.findViewById(R.id.tabs)).getTabAt(1).select();
        Session.settle();
        // The second tab shows the sample answer.
        assertNotNull(find(root, "The lecturer argues that birds also use the magnetic field."));
        assertNotNull(find(list(4, R.string.writing, "https://app.example/tpo/writing/findWritings").getWindow().getDecorView(), "已完成"));
    }

    /**
     * With ID R999 both answer pages fail to load. A retry must send a GET and leave the page
     * open, and no request since the start may be a DELETE, so a failed load never clears the
     * saved answers.
     */
    @Test
    public void aResultsPageThatFailsToLoadLoadsAgainOnRetryAndKeepsTheAnswers() throws Exception {
        Session.logIn("demo");
        int start = server.requests().size();
        for (Class<? extends Activity> type : java.util.Arrays.asList(AnswerActivity.class, ListeningAnswerActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ID", "R999").putExtra("title", "TPO");
            Activity answer = Robolectric.buildActivity(type, intent).setup().get();
            Session.settle();
            // The request count is taken after the first load, so the retry's first request sits
            // at that index.
            int loads = server.requests().size();
            click(root(answer), "重试");
            assertTrue(server.requests().get(loads).startsWith("GET /"));
            assertFalse(answer.isFinishing());
        }
        for (String request : server.requests().subList(start, server.requests().size())) {
            assertFalse(request, request.startsWith("DELETE"));
        }
    }

    @Test
    public void anIndependentTaskStartsAtTheQuestionAndATextOverTheWordLimitIsNotSaved() throws Exception {
        Activity writing = open(card(R.id.home_tpo_write_card), "Independent Writing Teachers");
        View root = root(writing);
        assertNotNull(find(root, "Do you agree that teachers should be paid by results?"));
        // shown gives null for pre here, so the task opens at the question with no earlier step.
        assertNull("no passage before the question", shown(root, R.id.pre));
        click(root, "开始写作");
        int saved = server.requests().size();
        ((EditText) writing.findViewById(R.id.editor)).setText(new String(new char[401]).replace("\0", "word "));
        click(root, "提交");
        assertEquals(writing.getString(R.string.writing_max_words_toast, 400), ShadowToast.getTextOfLatestToast());
        // Only requests made after the editor opened are checked, and the submit button must still
        // be present.
        assertFalse(server.requests().subList(saved, server.requests().size()).contains("POST /api.exam-app.example/tpo/writing/saveUserAnswer"));
        assertNotNull(find(root, "提交"));
    }

    @Test
    public void aPassageLeftHalfwayShowsItsProgressAndOpensAtTheNextQuestion() throws Exception {
        Activity passage = open(list(1, R.string.reading, "https://app.example/tpo/reading/findPassages"), "The Origins of Cetaceans");
        click(root(passage), "开始答题");
        click(root(passage), "About 50 million years ago");
        click(root(passage), "下一题");
        passage.finish();

        Activity list = list(1, R.string.reading, "https://app.example/tpo/reading/findPassages");
        // After one answered question the list shows 1/4 for the passage.
        assertNotNull(find(root(list), "1/4"));
        passage = open(list, "The Origins of Cetaceans");
        assertNotNull(find(root(passage), "Look at the four squares that indicate where the following sentence could be added to the passage. Where would the sentence best fit?"));
        // The passage reopens at question two, with the previous button shown.
        assertNotNull(shown(root(passage), R.id.pre));
    }

    // ---- helpers

    /** A microphone that hears the user: the recorder reports a level and writes its file. */
    @Implements(MediaRecorder.class)
    public static class HeardRecorder extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            // A fixed nonzero amplitude makes every level read look like sound.
            return 2000;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            // After the shadow's own start, three bytes are written to the output path, so there
            // is a non-empty file to upload and play back.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(getOutputPath())) {
                out.write(new byte[] {1, 2, 3});
            } catch (java.io.IOException e) {
                // A write failure turns into an exception from start rather than leaving an empty
                // file.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The microphone as a device has it: it starts only with the record permission. */
    @Implements(AudioRecord.class)
    public static class Microphone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // A positive buffer size, since AudioRecord treats negative values as errors.
            return 4096;
        }

        @Implementation
        protected int native_start(int event, int session) {
            // Returns 0 for a successful start and -1 otherwise, depending on whether the
            // permission is granted at the time of the call.
            return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
        }
    }

    private static void idle(long millis) throws Exception {
        // Advances the main looper's clock by the given time, running everything that falls due,
        // and then settles.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Session.settle();
    }

    /** Lets the audio that is playing run to its end. */
    private static void listen() throws Exception {
        // 2500 ms outlasts the 2000 ms that every media source reports.
        idle(2500);
    }

    private static ReadingPassage passage(Activity activity) throws Exception {
        // Reads the activity's private passage field, so the test can check the answers it holds.
        java.lang.reflect.Field field = ReadingPassageActivity.class.getDeclaredField("passage");
        field.setAccessible(true);
        return (ReadingPassage) field.get(activity);
    }

    /** The practice list as LearningCenterFragment opens it: type, title and URL. */
    private static Activity list(int type, int title, String url) throws Exception {
        Session.logIn("demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeListActivity.class);
        // page selects the practice kind, and title is resolved from the string resource before
        // being put in the intent.
        intent.putExtra("page", type).putExtra("title", RuntimeEnvironment.getApplication().getString(title)).putExtra("url", url);
        Activity list = Robolectric.buildActivity(PracticeListActivity.class, intent).setup().get();
        Session.settle();
        return list;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // For a TextView this returns its own text; for any other view it returns the text of the
        // first TextView that views finds inside it.
        return view instanceof TextView ? ((TextView) view).getText().toString() : views(view, TextView.class).get(0).getText().toString();
    }
}
