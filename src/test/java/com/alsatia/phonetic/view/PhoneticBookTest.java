/*
 * Drives the phonetic book screen by screen as a user would: the main screen with module cards and
 * an intro video, a module's nested list of knowledge points with a drawer for switching modules,
 * and a point's detail with its syllable, introduction and example tabs. A MediaPlayer shadow
 * keeps every played source, the speed and the play state in static fields, which logIn resets
 * before each test along with the user, media durations and network. Helpers reach each screen by
 * clicking through from the one before. assertPlayed compares the last played audio byte for byte
 * with the server's file, and until polls for what the video's background progress thread posts.
 */
package com.alsatia.phonetic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import harness.Session;
import harness.StandInTestBase;
import unnamed.ResourceIds;
import unnamed.TitledPagerAdapter;

import static harness.Session.server;
import static harness.Session.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phonetic book, opened as the home tab's S_SpeakingBook card opens it: the book's modules
 * and intro video, a module's knowledge points with the drawer of modules, and a knowledge
 * point's syllable, introduction and examples with their audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneticBookTest.Decoder.class)
public class PhoneticBookTest extends StandInTestBase {

    /** The device's decoder: it plays at the speed it is given and tells what it has played. */
    @Implements(MediaPlayer.class)
    public static class Decoder extends ShadowMediaPlayer {
        /**
         * Every source passed to start, in order, shared by all players in the JVM; it is static,
         * so logIn must clear it or one test's plays would reach the next test's assertPlayed.
         */
        static final List<String> played = new ArrayList<>();
        /**
         * The single speed the app sets and reads back through PlaybackParams; the video's speed
         * control cycles it 1.0, 1.5, 2.0 and back to 1.0.
         */
        static float speed = 1.0f;
        /**
         * True after start and false after a pause; only logIn resets it otherwise, not stop or
         * completion.
         */
        static boolean playing;
        private String source;

        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            // Kept per player before the shadow's own setup runs, so start can record which file
            // this player was given.
            source = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Added after super.start, so a start that the shadow rejects by throwing never
            // reaches the list.
            played.add(source);
            playing = true;
        }

        @Implementation
        @Override
        protected void _pause() {
            super._pause();
            playing = false;
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            // Built fresh on every call from the shared speed, so the app reads back whatever it
            // last set.
            return new PlaybackParams().setSpeed(speed);
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Only the speed is kept; any other setting in params is dropped.
            speed = params.getSpeed();
        }
    }

    @Before
    public void logIn() {
        Session.logIn("demo");
        // Gives every source a 60000 ms duration and no preparation delay, which the book's seek
        // bar shows as a maximum of 60 and its progress text as 01:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The Decoder's fields are static and outlive each test, so they go back to their starting
        // values here.
        Decoder.played.clear();
        Decoder.speed = 1.0f;
        Decoder.playing = false;
        // Wi-Fi by default, so the intro video plays without the mobile-data warning; the mobile
        // test swaps the network before opening the book.
        network("WIFI", ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void theBookShowsItsModulesAndItsIntroVideoPlaysWithItsControls() throws Exception {
        Activity book = openBook().get();
        RecyclerView grid = book.findViewById(ResourceIds.id.activity_phonetic_main_recycler_view);
        // The grid's first two cards carry the names of the two modules.
        assertEquals("单音", text(grid, 0, ResourceIds.id.phonetic_main_card_view_item_type_tv));
        assertEquals("连读", text(grid, 1, ResourceIds.id.phonetic_main_card_view_item_type_tv));

        // Tapping the cover starts the intro video; settle lets the player prepare and start
        // before the source is checked.
        book.findViewById(ResourceIds.id.play_view_default_rl_iv).performClick();
        Session.settle();
        assertPlayed("phonetic_intro.mp4");
        SeekBar bar = book.findViewById(ResourceIds.id.play_view_seekbar);
        // 60000 ms counted in whole seconds gives the bar's maximum of 60.
        assertEquals(60, bar.getMax());
        bar.setProgress(30);
        // No touch happens under Robolectric, so the listener is called directly; releasing the
        // thumb at 30 of 60 is what seeks the video.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TextView progress = book.findViewById(ResourceIds.id.play_view_progresstext);
        // The progress text is written from the player's progress thread, so the test waits for it
        // instead of asserting at once: 30 seconds of a 60 second video reads 00:30/01:00.
        until(() -> progress.getText().toString().startsWith("00:30"));
        assertEquals("00:30/01:00", progress.getText().toString());

        TextView speed = book.findViewById(ResourceIds.id.play_view_playspeed);
        // Each tap moves to the next speed: 1.0 to 1.5, then 2.0 shown as 2.0X, then back to 1.0,
        // as the Decoder's stored speed shows.
        speed.performClick();
        assertEquals(1.5f, Decoder.speed, 0);
        speed.performClick();
        assertEquals("2.0X", speed.getText().toString());
        speed.performClick();
        assertEquals(1.0f, Decoder.speed, 0);
        // On Wi-Fi the error layer never shows.
        assertEquals(View.GONE, book.findViewById(ResourceIds.id.play_view_error_rl).getVisibility());

        // Zooming turns the screen landscape and hides the module grid; back then undoes both and
        // returns to portrait instead of finishing the activity.
        book.findViewById(ResourceIds.id.play_view_zoom_rl).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, book.getRequestedOrientation());
        assertEquals(View.GONE, grid.getVisibility());
        book.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, book.getRequestedOrientation());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertFalse(book.isFinishing());

        // The same control pauses a playing video, which reaches the Decoder's _pause.
        book.findViewById(ResourceIds.id.play_view_play_or_pause_rl).performClick();
        assertFalse(Decoder.playing);
    }

    @Test
    public void onMobileDataTheVideoAsksFirstAndPlaysWhenTheUserGoesOn() throws Exception {
        // Set before the book opens, so the play tap below sees mobile data.
        network("MOBILE", ConnectivityManager.TYPE_MOBILE);
        Activity book = openBook().get();
        book.findViewById(ResourceIds.id.play_view_default_rl_iv).performClick();
        Session.settle();
        // On mobile data the tap only raises the error layer with its warning text; no source has
        // been started.
        assertTrue(Decoder.played.isEmpty());
        assertEquals("当前为非WiFi网络，继续播放将消耗流量", ((TextView) book.findViewById(ResourceIds.id.play_view_error_des)).getText().toString());
        // Going on from the warning plays the same video and hides the layer.
        book.findViewById(ResourceIds.id.play_view_error_btn).performClick();
        Session.settle();
        assertPlayed("phonetic_intro.mp4");
        assertEquals(View.GONE, book.findViewById(ResourceIds.id.play_view_error_rl).getVisibility());
    }

    @Test
    public void leavingTheBookAfterASeekStopsTheVideosProgressTickers() throws Exception {
        // Ticker threads already alive from earlier tests in the same JVM are noted first, so only
        // the ones this test starts are watched.
        Set<Thread> before = tickers();
        ActivityController<PhoneticMainActivity> book = openBook();
        book.get().findViewById(ResourceIds.id.play_view_default_rl_iv).performClick();
        Session.settle();
        SeekBar bar = book.get().findViewById(ResourceIds.id.play_view_seekbar);
        // After the play above, the released seek is the point at which the test expects at least
        // one new ticker thread.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Session.settle();
        Set<Thread> mine = tickers();
        mine.removeAll(before);
        // Guards the test itself: with no new ticker, the later check that all have stopped would
        // pass trivially.
        assertFalse(mine.isEmpty());
        book.get().findViewById(ResourceIds.id.phonetic_title_iframe_back_btn).performClick();
        // Back, then the lifecycle down to destroy; the tickers must end after that, and until
        // gives them about three seconds while idling the main looper.
        book.pause().stop().destroy();
        until(() -> mine.stream().noneMatch(Thread::isAlive));
        // Checked again because until returns quietly when its time runs out.
        assertTrue(mine.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void aModuleListsItsKnowledgePointsAndTheDrawerSwitchesModule() throws Exception {
        // Index 0 opens the book's first module card.
        Activity module = openModule(0);
        assertEquals("单音", ((TextView) module.findViewById(ResourceIds.id.phonetic_title_iframe_title_tv)).getText().toString());
        RecyclerView types = module.findViewById(ResourceIds.id.activity_phonetic_type_list_recycler_view);
        assertEquals("长元音", text(types, 0, ResourceIds.id.phonetic_type_list_item_tv));
        // point digs through three nested lists to the first point's label.
        assertEquals("/iː/", point(types).getText().toString());

        module.findViewById(ResourceIds.id.phonetic_title_iframe_right_btn).performClick();
        // Without these frames the drawer would still be mid-slide and not count as open.
        frames(module);
        RecyclerView drawer = module.findViewById(ResourceIds.id.left_drawer);
        DrawerLayout drawerLayout = module.findViewById(ResourceIds.id.activity_phonetic_type_list_drawerlayout);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        // The drawer marks the module on screen, the first, as selected.
        assertTrue(drawer.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.id.drawer_menu_item_tv).isSelected());
        // Picking the second module closes the drawer, again over drawn frames, and reloads the
        // title and knowledge types in the same activity; settle lets that load finish.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        frames(module);
        Session.settle();
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        assertEquals("连读", ((TextView) module.findViewById(ResourceIds.id.phonetic_title_iframe_title_tv)).getText().toString());
        assertEquals("辅音+元音", text(types, 0, ResourceIds.id.phonetic_type_list_item_tv));

        // The second module's first point opens the detail screen, whose syllable text is the
        // point's pair of words joined by an ampersand.
        point(types).performClick();
        Activity detail = Session.follow(module);
        assertTrue(detail instanceof PhoneticDetailActivity);
        assertEquals("an&apple", ((TextView) detail.findViewById(ResourceIds.id.activity_phonetic_detail_syllable_tv)).getText().toString());
    }

    @Test
    public void aKnowledgePointPlaysItsSyllableShowsItsIntroAndPlaysEachExample() throws Exception {
        // Module 1 is the second module, whose first point has all four example tabs.
        Activity detail = openPoint(1);
        assertEquals("辅音+元音", ((TextView) detail.findViewById(ResourceIds.id.phonetic_title_iframe_title_tv)).getText().toString());
        TextView syllable = detail.findViewById(ResourceIds.id.activity_phonetic_detail_syllable_tv);
        // The eight characters of an&apple carry two coloured spans.
        assertEquals(2, ((Spanned) syllable.getText()).getSpans(0, 8, ForegroundColorSpan.class).length);
        // Tapping the syllable row plays that syllable's own recording.
        detail.findViewById(ResourceIds.id.activity_phonetic_detail_syllable_rl).performClick();
        Session.settle();
        assertPlayed("phonetic_an_apple.wav");

        detail.findViewById(ResourceIds.id.view_pronunction_introduction_img_rl).performClick();
        // The introduction opens as a dialog, which its close icon dismisses.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) intro.findViewById(ResourceIds.id.dialog_pronunction_introduction_descripiton_tv)).getText().toString().startsWith("前一词以辅音结尾"));
        intro.findViewById(ResourceIds.id.dialog_pronunction_introduction_close_iv).performClick();
        assertFalse(intro.isShowing());

        TabLayout tabs = detail.findViewById(ResourceIds.id.view_pronunction_example_tablayout);
        assertEquals("单词", tabs.getTabAt(0).getText().toString());
        assertEquals("对话", tabs.getTabAt(3).getText().toString());
        ViewPager pages = detail.findViewById(ResourceIds.id.view_pronunction_example_viewpager);
        // The first three tabs each play the first row of their list; the words tab's list has its
        // own ID, the other two share one layout.
        String[] audio = {"phonetic_an_egg.wav", "phonetic_look_at_it.wav", "phonetic_put_it_on.wav"};
        int[] lists = {ResourceIds.id.phonetic_word_list_recycler_view, ResourceIds.id.phonetic_fragment_recycler_view, ResourceIds.id.phonetic_fragment_recycler_view};
        for (int i = 0; i < 3; i++) {
            // Selecting a tab brings its page up; settle lets its list load before the page's view
            // is read.
            tabs.getTabAt(i).select();
            Session.settle();
            RecyclerView list = page(pages, i).findViewById(lists[i]);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Session.settle();
            assertPlayed(audio[i]);
        }
        tabs.getTabAt(3).select();
        Session.settle();
        // The fourth tab holds a dialogue with its translation and an audio control instead of a
        // list.
        View dialogue = page(pages, 3);
        assertTrue(((TextView) dialogue.findViewById(ResourceIds.id.fragment_dialogue_translation)).getText().toString().startsWith("A：这是什么？"));
        dialogue.findViewById(ResourceIds.id.audio_player_view_iv_control).performClick();
        Session.settle();
        assertPlayed("phonetic_dialogue.wav");
    }

    @Test
    public void aPointWithOnlyWordsShowsOnePageWithoutTabs() throws Exception {
        // Module 0's first point has only words, so the tab strip is hidden and the pager's first
        // child is the words page.
        Activity detail = openPoint(0);
        assertEquals("/iː/", ((TextView) detail.findViewById(ResourceIds.id.activity_phonetic_detail_syllable_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(ResourceIds.id.view_pronunction_example_tablayout_ll).getVisibility());
        View words = ((ViewPager) detail.findViewById(ResourceIds.id.view_pronunction_example_viewpager)).getChildAt(0);
        assertEquals("see", ((TextView) words.findViewById(ResourceIds.id.fragment_word_list_title_2)).getText().toString());
        ((RecyclerView) words.findViewById(ResourceIds.id.phonetic_word_list_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Session.settle();
        assertPlayed("phonetic_see.wav");
    }

    @Test
    public void aPointTheServiceDoesNotHaveShowsTheRetry() throws Exception {
        // The extras KnowledgePointAdapter gives: module type, knowledge type, point ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneticDetailActivity.class)
                .putExtra("param1", "P_Liasion").putExtra("param2", "辅音+元音").putExtra("param3", "l-gone");
        // Opened directly with a point ID the service has nothing for, so the load fails and the
        // empty layer shows.
        Activity detail = Robolectric.buildActivity(PhoneticDetailActivity.class, intent).setup().get();
        Session.settle();
        assertEquals(View.VISIBLE, detail.findViewById(ResourceIds.id.phonetic_empty_error_ll).getVisibility());
        detail.findViewById(ResourceIds.id.phonetic_empty_retry_btn).performClick();
        Session.settle();
        // Two requests for that point: the first load and the retry, which fails the same way and
        // leaves the layer showing.
        assertEquals(2, server.requests().stream().filter(r -> r.endsWith("/knowledgePoints/P_Liasion/l-gone")).count());
        assertEquals(View.VISIBLE, detail.findViewById(ResourceIds.id.phonetic_empty_error_ll).getVisibility());
    }

    private static ActivityController<PhoneticMainActivity> openBook() throws Exception {
        // SpecialPracticeFragment's S_SpeakingBook card starts the book with a plain intent.
        ActivityController<PhoneticMainActivity> book = Robolectric.buildActivity(PhoneticMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneticMainActivity.class)).setup();
        // setup runs create, start and resume; settle then lets the module load reach the grid.
        Session.settle();
        return book;
    }

    private static Activity openModule(int index) throws Exception {
        Activity book = openBook().get();
        ((RecyclerView) book.findViewById(ResourceIds.id.activity_phonetic_main_recycler_view)).findViewHolderForAdapterPosition(index)
                .itemView.findViewById(ResourceIds.id.phonetic_main_card_view_item).performClick();
        // The card's click starts the module screen, which follow hands back.
        return Session.follow(book);
    }

    private static Activity openPoint(int module) throws Exception {
        Activity list = openModule(module);
        // Opens the first point of the chosen module's first knowledge type.
        point(list.findViewById(ResourceIds.id.activity_phonetic_type_list_recycler_view)).performClick();
        return Session.follow(list);
    }

    /** The first knowledge point of the first knowledge type, in the nested lists. */
    private static TextView point(RecyclerView types) {
        // Each level reads position 0, which has a holder only once its list has laid out;
        // otherwise findViewHolderForAdapterPosition gives null and the chain throws.
        RecyclerView groups = types.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.id.phonetic_type_list_item_recycler_view);
        RecyclerView points = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.id.fragment_nested_recycler_view);
        return points.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.id.phonetic_type_list_sub_item_tv);
    }

    /**
     * Half a second of the screen's frames: Robolectric draws none by itself, and the drawer
     * slides only as it is drawn.
     */
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor's size, so the window must already be laid out; a zero width
        // or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            // Each of the 30 steps moves the main looper's clock by 16 ms and draws once, 480 ms
            // in all, about sixty frames a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** Waits up to three seconds for what the player's progress thread brings about. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Thirty tries of 100 ms, each checked first; it returns as soon as done holds, or after
        // about three seconds without failing, so callers assert again afterwards.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            // Sleeping gives the progress thread real time; idling then runs what it posted to the
            // main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The threads running a video's progress ticker. */
    private static Set<Thread> tickers() {
        Set<Thread> out = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            // A thread counts only if its stack, at this moment, holds a frame of the nested
            // ProgressTicker class.
            if (Arrays.toString(stack).contains("VideoPlaybackController$ProgressTicker")) {
                out.add(thread);
            }
        });
        return out;
    }

    private static View page(ViewPager pages, int index) {
        // Reads the page through the adapter's item at index rather than through the pager's
        // children.
        return ((TitledPagerAdapter) pages.getAdapter()).getItem(index).getView();
    }

    /** The last sound played is the stand-in's file of that name, from the stream or the cache. */
    private static void assertPlayed(String name) throws IOException {
        // The most recently started source; with none started, get(-1) throws.
        String source = Decoder.played.get(Decoder.played.size() - 1);
        // A source starting with http was streamed and is fetched again, any other is a cached
        // file path; both are read whole and must equal the server's copy of the named file.
        try (InputStream served = new URL(server.url() + "/files/" + name).openStream();
             InputStream played = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
            assertArrayEquals(name, served.readAllBytes(), played.readAllBytes());
        }
    }

    private static void network(String name, int type) {
        // Connected and available, of the given type, with subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // A device names its network type; Robolectric's NetworkInfo has no name.
        ReflectionHelpers.setField(info, "mTypeName", name);
        // Becomes the active network reported by the application's ConnectivityManager shadow.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }
}
