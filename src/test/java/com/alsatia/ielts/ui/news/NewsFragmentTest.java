/*
 * Opens HomeActivity on the news tab through CurriculumFragmentTest.homeWithTab. It checks the
 * tab's lists, the change-batch cycle of the answer radios, and the paged article and exam-memory
 * lists behind the guide tags and the all links. Each tap is followed by reading Robolectric's
 * next started intent, checking its target class and building that activity from the same intent.
 * Paging is driven by scrolling a list to its last item. It is checked both by item counts and by
 * how often Session.server logged the GET for that page's path.
 */
package com.alsatia.ielts.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.CurriculumFragmentTest;
import com.alsatia.ielts.ui.WebShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

import harness.Session;
import harness.StandInTestBase;

import static harness.Session.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The news tab (HomeActivity's third tab), its article lists and exam memories against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest extends StandInTestBase {

    private static Activity newsTab() throws Exception {
        return CurriculumFragmentTest.homeWithTab(R.id.tab_news);
    }

    /** Taps a view and opens the activity that the tap started. */
    private static Activity open(Activity from, View view, Class<? extends Activity> expected) throws Exception {
        // Fails when the tap started a different activity. The expected one is built from the same
        // intent, so its extras reach it, and then its requests are settled.
        view.performClick();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(expected, next).setup().get();
        Session.settle();
        return shown;
    }

    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Scrolls to the last adapter position. Settling lets any load-more request be answered
        // before counts are read.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Session.settle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int requests(String path) {
        // Counts exact matches of the GET line in the request log, so a repeated page load shows
        // up as a higher number.
        return Collections.frequency(server.requests(), "GET " + path);
    }

    @Test
    public void theHomeFillsTheTabAndAnOfficialItemOpensItsPage() throws Exception {
        Activity home = newsTab();
        // Each guide tag carries its category key as the view tag. RegistrationGuide reappears in
        // the path of the guide list's request.
        assertEquals("RegistrationGuide", home.findViewById(R.id.tv_apply_guide).getTag());
        assertEquals("StudyAbroad", home.findViewById(R.id.tv_grade).getTag());
        RecyclerView ready = home.findViewById(R.id.rv_ready);
        assertEquals("30天听力提分方案", text(ready.getChildAt(0).findViewById(R.id.tv_title)));
        assertEquals("一战7.5分的备考经验", text(((RecyclerView) home.findViewById(R.id.rv_experience)).getChildAt(0).findViewById(R.id.tv_time)));
        RecyclerView tracks = home.findViewById(R.id.rv_track);
        assertEquals(2, tracks.getAdapter().getItemCount());
        assertEquals("2024年6月15日", text(tracks.getChildAt(0).findViewById(R.id.tv_title_time)));

        RecyclerView officials = home.findViewById(R.id.rv_ielts_official);
        Activity page = open(home, officials.getChildAt(1), WebShellActivity.class);
        assertEquals("雅思官方详情", page.getIntent().getStringExtra("title"));
        WebView web = page.findViewById(R.id.webshell_webview);
        // The page loads a URL on the same server with the item's id, so the WebView's last URL
        // can be compared exactly.
        assertEquals(server.url() + "/pages/news_official.html?id=2", Shadows.shadowOf(web).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue("nothing to go back to in the page: back closes it", page.isFinishing());
    }

    @Test
    public void changeBatchShowsTheNextFiveAnswerRadiosAndWrapsAround() throws Exception {
        Activity home = newsTab();
        RecyclerView radios = home.findViewById(R.id.rv_answer_radio);
        // Five radios plus one trailing change-batch item. The next batch has only two radios, and
        // the click after that starts from the first radios again.
        assertEquals(5 + 1, radios.getAdapter().getItemCount());
        View changeBatch = radios.getChildAt(5);
        changeBatch.performClick();
        Session.settle();
        assertEquals(2 + 1, radios.getAdapter().getItemCount());
        assertEquals("阅读段落标题题解法", text(radios.getChildAt(0).findViewById(R.id.tv_title)));
        changeBatch.performClick();
        Session.settle();
        assertEquals("听力填空题的拼写陷阱", text(radios.getChildAt(0).findViewById(R.id.tv_title)));
    }

    @Test
    public void aGuideTagListsItsArticlesPageByPageUntilTheLast() throws Exception {
        Activity home = newsTab();
        Activity list = open(home, home.findViewById(R.id.tv_apply_guide), PreparationListActivity.class);
        assertEquals("报名指南", text(list.findViewById(R.id.tv_top_name)));
        assertEquals("共12篇文章", text(list.findViewById(R.id.tv_top_article_total)));
        RecyclerView articles = list.findViewById(R.id.rv_preparation);
        assertEquals(10, articles.getAdapter().getItemCount());

        // The first page holds 10 articles. Scrolling to the end loads the last 2 and adds a
        // footer item, giving 12 + 1. Scrolling again sends no third request because all 12 are
        // loaded, and the end view shows.
        scrollToEnd(articles);
        assertEquals(12 + 1, articles.getAdapter().getItemCount());
        scrollToEnd(articles);
        assertEquals(2, requests("/api.example/infos/RegistrationGuide/articles"));
        assertTrue(list.findViewById(R.id.ll_end).isShown());

        // Position 11 is the twelfth article, from the second page, and its URL carries id rg12.
        Activity page = open(list, articles.findViewHolderForAdapterPosition(11).itemView, WebShellActivity.class);
        assertEquals("报名指南详情页", page.getIntent().getStringExtra("title"));
        assertEquals(server.url() + "/pages/news_guide.html?id=rg12", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void anAllLinkShowsThePlainTitleBarAndAShortListLoadsNoMore() throws Exception {
        Activity home = newsTab();
        Activity list = open(home, home.findViewById(R.id.tv_experience_all), PreparationListActivity.class);
        assertTrue(list.findViewById(R.id.titlebar).isShown());
        assertEquals("备考经验", text(list.findViewById(R.id.title)));
        assertTrue(!list.findViewById(R.id.ll_top_title).isShown());
        RecyclerView articles = list.findViewById(R.id.rv_preparation);
        // Two articles are fewer than a page, so scrolling to the end sends no second request.
        assertEquals(2, articles.getAdapter().getItemCount());
        scrollToEnd(articles);
        assertEquals(1, requests("/api.example/infos/ExamExperience/articles"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theTracksAllLinkListsExamMemoriesPageByPage() throws Exception {
        Activity home = newsTab();
        Activity list = open(home, home.findViewById(R.id.tv_track_all), ExamTracksListActivity.class);
        RecyclerView tracks = list.findViewById(R.id.rv_exam_tracks);
        assertEquals(6, tracks.getAdapter().getItemCount());

        // The first load gives 6 tracks. Scrolling once reaches 10 plus a footer, and a second
        // scroll adds no third request.
        scrollToEnd(tracks);
        assertEquals(10 + 1, tracks.getAdapter().getItemCount());
        scrollToEnd(tracks);
        assertEquals(2, requests("/api.example/infos/exam/tracks"));
        assertTrue(list.findViewById(R.id.ll_end).isShown());

        // Each track row holds its own nested list of memories. The third memory of the tenth
        // track opens a page with date=10 and type=3 in its URL.
        RecyclerView memories = tracks.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.rv_recyclerview);
        Activity page = open(list, memories.getChildAt(2), WebShellActivity.class);
        assertEquals("考试回忆详情页", page.getIntent().getStringExtra("title"));
        assertEquals(server.url() + "/pages/news_memory.html?date=10&type=3", page.getIntent().getStringExtra("url"));
    }
}
