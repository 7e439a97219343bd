/*
 * Drives the speaking screens under Robolectric with two shadows in place of the audio hardware.
 * Microphone makes MediaRecorder report a fixed amplitude and write VOICE to its output file when
 * stopped. AudioInput gives AudioRecord a fixed minimum buffer and starts it only while the record
 * permission is granted. Before each test the same account logs in with that permission and every
 * played source reports 2000 ms. Screens are reached by route through open() or by following
 * started intents, and time moves only through idle(). Uploaded recordings are fetched back from
 * the server to compare with VOICE.
 */
package com.alsatia.specialbreak.special.speaking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsatia.specialbreak.Navigator;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.special.speaking.ielt.SpeakCardListActivity;
import com.alsatia.specialbreak.special.speaking.ielt.SpeakCardQuestionActivity;
import com.alsatia.specialbreak.view.EnhanceTabLayout;
import com.alsatia.specialbreak.view.special.SpecialSpeakCardAudioPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import harness.Session;
import harness.StandInTestBase;

import static harness.Session.server;
import static harness.Session.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Special practice, speaking: the topic cards from the home card's route, answering a card
 * question by recording, and the follow-along speaking from its route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SpeakingTest.Microphone.class, SpeakingTest.AudioInput.class}, instrumentedPackages = "unnamed.AudioRecorder")
public class SpeakingTest extends StandInTestBase {

    /** What the microphone hears: the recorder writes these bytes (not all text) as its file. */
    static final byte[] VOICE = {'R', 'I', 'F', 'F', (byte) 0x9c, (byte) 0xff, 0, 0x7f, (byte) 0x80};

    /** The device's recorder: it hears a voice and writes it to the output file when stopped. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * A constant non-zero level, so code polling the recorder always sees sound while it
         * records.
         */
        @Implementation
        protected int getMaxAmplitude() {
            return 3000;
        }

        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first, then the path the app gave setOutputFile receives
            // VOICE, giving the upload known bytes to compare later.
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), VOICE);
            } catch (Exception e) {
                // stop() cannot declare a checked exception, so a failed write is rethrown
                // unchecked and fails the test.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The device's audio input: its minimum buffer holds whole stereo frames, and it starts only
     * for an app that has the record permission.
     */
    @Implements(AudioRecord.class)
    public static class AudioInput {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // The same 4096 for every sample rate, channel setting and format the app asks about.
            return 4096;
        }

        @Implementation
        protected int native_start(int event, int session) {
            // Permission is checked at start time, not when the AudioRecord is built, so one
            // screen can first be refused and later record once the permission is granted.
            return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED ? AudioRecord.SUCCESS : AudioRecord.ERROR_INVALID_OPERATION;
        }
    }

    @Before
    public void logIn() {
        // Every test starts from the same login and a granted record permission; the permission
        // test revokes it itself.
        Session.logIn("demo");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each source reports a 2000 ms duration and no preparation delay, so players prepare at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void theCardsOfBothPartsLoadAndATopicOpensItsQuestions() throws Exception {
        Activity cards = open("/ielts_speak/list");
        assertTrue(cards instanceof SpeakCardListActivity);
        RecyclerView topics = cards.findViewById(R.id.only_recy);
        assertEquals("Hometown", text(topics, 0, R.id.recy_item_tv));
        // Part 1 is expected to hold exactly two topics, and Hometown comes first.
        assertEquals(2, topics.getAdapter().getItemCount());

        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity questions = Session.follow(cards);
        assertEquals("Do you like living there?", text(questions.findViewById(R.id.only_recy), 1, R.id.question_tv));

        ((EnhanceTabLayout) cards.findViewById(R.id.speack_card_ac_tab)).getTabLayout().getTabAt(1).select();
        Session.settle();
        ViewPager part2 = cards.findViewById(R.id.part_2_vp);
        // The part 2 groups list sits inside the pager's first page, not directly in the activity.
        RecyclerView groups = (RecyclerView) part2.getChildAt(0).findViewById(R.id.only_recy);
        assertEquals("A book", ((TextView) cards.findViewById(R.id.tab_textview)).getText().toString());
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity group = Session.follow(cards);
        assertTrue(((TextView) group.findViewById(R.id.quest_list_header_quest_one)).getText().toString().startsWith("Describe a book"));
        assertEquals("Part 3", ((TextView) group.findViewById(R.id.quest_list_header_quest_three_title)).getText().toString());
        assertEquals(2, ((RecyclerView) group.findViewById(R.id.only_recy)).getAdapter().getItemCount());
    }

    @Test
    public void aRecordedAnswerIsUploadedSavedAndPlayedBackFromTheService() throws Exception {
        Activity question = openQuestion(0, 0);
        assertEquals("Where is your hometown?", ((TextView) question.findViewById(R.id.original_tv)).getText().toString());
        // Opening a question plays its own audio straight away.
        assertTrue(player(question, R.id.ielt_quest_vedio_one).isPlayed());
        question.findViewById(R.id.ielt_quest_model_essay).performClick();
        // Playing the model answer stops the question's audio, so only one player runs at a time.
        player(question, R.id.ielt_quest_model_essay_audio_view_sys).performClick();
        Session.settle();
        assertTrue(player(question, R.id.ielt_quest_model_essay_audio_view_sys).isPlayed());
        assertFalse(player(question, R.id.ielt_quest_vedio_one).isPlayed());

        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        // This second tap comes only one second after recording began, so the stop is refused and
        // the recording goes on.
        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        assertTrue("under 10 s the stop is refused", ShadowToast.showedToast("录音不能少于10秒"));
        // With the looper advanced 11 more seconds the recording has passed 10 seconds, so the
        // next tap stops it and offers the upload dialog.
        idle(Duration.ofSeconds(11));
        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload.isShowing());
        upload.findViewById(R.id.tv_upload).performClick();
        Session.settle();

        SpecialSpeakCardAudioPlayerView mine = player(question, R.id.ielt_quest_model_essay_audio_view_user);
        assertEquals(View.VISIBLE, mine.getVisibility());
        mine.performClick();
        Session.settle();
        assertTrue(mine.isPlayed());
        // Each request is logged as method, space, path, so substring(4) cuts "GET " and leaves
        // the path. For example "GET /speaking-oss/a" becomes "/speaking-oss/a", which is fetched
        // straight from the server.
        String audio = server.requests().stream().filter(r -> r.startsWith("GET /speaking-oss/")).findFirst().get();
        try (InputStream in = new URL(server.url() + audio.substring(4)).openStream()) {
            // Equal bytes show the file Microphone wrote was uploaded and stored unchanged.
            assertArrayEquals(VOICE, in.readAllBytes());
        }

        question.findViewById(R.id.speak_question_bottom_next).performClick();
        Session.settle();
        assertEquals("Do you like living there?", ((TextView) question.findViewById(R.id.original_tv)).getText().toString());
        // On the second question next is disabled, and the first answer's player is hidden.
        assertFalse(question.findViewById(R.id.speak_question_bottom_next).isEnabled());
        assertEquals(View.GONE, mine.getVisibility());
    }

    @Test
    public void reRecordingDeletesTheAnswerAndTheLimitStopsTheRecording() throws Exception {
        // The second topic's first question, so its saved answer is separate from the first
        // test's.
        Activity question = openQuestion(1, 0);
        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        idle(Duration.ofSeconds(12));
        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload).performClick();
        Session.settle();

        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        // Recording over a saved answer first asks for confirmation, and confirming sends the
        // delete request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Session.settle();
        assertTrue(server.requests().contains("DELETE /special/elementary/speaking/deleteUserAnswer"));
        assertEquals(View.GONE, question.findViewById(R.id.ielt_quest_model_essay_audio_view_user).getVisibility());
        // Recording restarted at the tap above, so 47 seconds passes the part 1 limit of 45. The
        // recording stops by itself and the upload dialog shows without another tap.
        idle(Duration.ofSeconds(47));
        assertFalse("45 s of part 1 stop the recording", ((SpeakCardQuestionActivity) question).isRecording());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFollowAlongGroupGoesThroughItsThreeStepsFromItsRoute() throws Exception {
        Activity list = open("/speak/list");
        RecyclerView groups = list.findViewById(R.id.rv_list);
        assertEquals("Hometown 跟读", text(groups, 0, R.id.tv_name));
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        FragmentActivity speaking = (FragmentActivity) Session.follow(list);
        ViewPager pager = speaking.findViewById(R.id.viewpager);
        assertEquals("你的家乡在哪里？", ((TextView) page(speaking, 0).findViewById(R.id.tv_question_cn)).getText().toString());
        // Page 0 only shows the question; its next step moves the pager to page 1.
        page(speaking, 0).findViewById(R.id.tv_next_step).performClick();
        Session.settle();
        assertEquals(1, pager.getCurrentItem());

        View expression = page(speaking, 1);
        ((EditText) expression.findViewById(R.id.et_user_answer)).setText("My hometown is a small city.");
        // The first tap on this page shows the reference answer beside the typed one; only the
        // second tap moves on.
        expression.findViewById(R.id.tv_next_step).performClick();
        Session.settle();
        assertEquals("My hometown is a small city in the south.", ((TextView) expression.findViewById(R.id.tv_sys_answer)).getText().toString());
        expression.findViewById(R.id.tv_next_step).performClick();
        Session.settle();
        assertEquals(2, pager.getCurrentItem());

        View recording = page(speaking, 2);
        // Four seconds is enough here, unlike the 10-second minimum on card questions.
        tapRecord(recording.findViewById(R.id.iv_recording_icon));
        idle(Duration.ofSeconds(4));
        tapRecord(recording.findViewById(R.id.iv_recording_icon));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload).performClick();
        Session.settle();
        assertEquals(View.VISIBLE, recording.findViewById(R.id.ll_user_answer).getVisibility());
        recording.findViewById(R.id.tv_next_step).performClick();
        // The last step's next finishes the screen, which returns the user to the list.
        assertTrue("the finished group goes back to the list", speaking.isFinishing());
    }

    @Test
    public void withoutTheRecordPermissionATapAsksForItAndOnceGrantedTheNextTapRecords() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SpeakCardQuestionActivity question = (SpeakCardQuestionActivity) openQuestion(0, 1);
        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        // The tap asks for permission instead of recording, because AudioInput refuses to start.
        assertFalse(question.isRecording());
        ShadowActivity.PermissionsRequest asked = shadowOf(question).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric does not deliver the answer to a permission request, so the test calls the
        // callback itself with the recorded request code.
        question.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Session.settle();
        tapRecord(question.findViewById(R.id.speak_question_bottom_speaking));
        assertTrue(question.isRecording());
    }

    /** Opens a route as the home card does, with the card's title. */
    private static Activity open(String path) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "口语");
        Navigator.navigate(path, bundle);
        // The intent is read straight after navigate without settling first, so the route must
        // start its screen at once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Session.settle();
        return activity;
    }

    /** A part 1 question as the user reaches it: its topic card, then its row in the topic's list. */
    private static Activity openQuestion(int topic, int row) throws Exception {
        Activity cards = open("/ielts_speak/list");
        ((RecyclerView) cards.findViewById(R.id.only_recy)).findViewHolderForAdapterPosition(topic).itemView.performClick();
        Activity questions = Session.follow(cards);
        ((RecyclerView) questions.findViewById(R.id.only_recy)).findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity question = Session.follow(questions);
        // From here the clock moves only as the test says: the record button's endless animation
        // would run it on, frame by frame.
        ShadowChoreographer.setPaused(true);
        return question;
    }

    /** A tap on a record button, a second after the last one (the button ignores quicker taps). */
    private static void tapRecord(View button) throws Exception {
        // The pause is real time; it does not move the paused main looper, so recording length is
        // set only by idle().
        Thread.sleep(1000);
        button.performClick();
        Session.settle();
    }

    private static void idle(Duration time) throws Exception {
        // The looper moves in 100 ms slices so timers that repost themselves fire on each tick. 11
        // seconds runs 110 slices, and a length that is not a multiple of 100 rounds up to the
        // next slice.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Session.settle();
    }

    /** The view of a follow-along page. */
    private static View page(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position. A page not created yet gives a null fragment and a NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private static SpecialSpeakCardAudioPlayerView player(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
