/*
 * Lists exam track articles page by page from a remote endpoint and opens a tapped memory entry in
 * a web view. initViews wraps ExamTracksAdapter in a HeaderFooterAdapter with a loading footer and
 * attaches an EndlessScrollListener. initData fetches page 1 and stores the list, and each scroll
 * to the end either calls loadMore for the next page or marks the footer as ended. pageIndex,
 * hasNext and articles are shared by these callbacks, so loadMore relies on initData having
 * succeeded first, because it appends to the stored list.
 */
package com.alsatia.ielts.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.ExamTracksListObject;
import com.alsatia.ielts.model.news.HomeExamTracksObject;
import com.alsatia.ielts.ui.WebShellActivity;
import com.alsatia.ielts.ui.view.CenterTitleBar;

import java.util.HashMap;
import java.util.List;

import unnamed.ActivityStyleHelper;
import unnamed.ExamTracksAdapter;
import unnamed.HttpTaskFactory;
import unnamed.PageTracker;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class ExamTracksListActivity extends BaseActivity implements CenterTitleBar.OnTitleBarClickListener,
        ExamTracksAdapter.OnExamMemoryClickListener {

    private static String titleExtra = "title";
    private String title;
    private CenterTitleBar titleBar;
    private RecyclerView recyclerView;
    private ExamTracksAdapter adapter;
    private HeaderFooterAdapter loadMoreAdapter;
    private int hasNext;//是否拥有更多新闻列表
    private int pageIndex; //分页页码
    private List<HomeExamTracksObject> articles;

    /**
     * Launches the screen with the given title as an extra; that title is used for the title bar,
     * the detail-page titles and page tracking.
     */
    public static void start(Activity activity, String title) {
        Intent i = new Intent(activity, ExamTracksListActivity.class);
        i.putExtra(titleExtra, title);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is read before super.onCreate so title is already set for anything the base
        // creation step triggers.
        title = getIntent().getStringExtra(titleExtra);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exam_plan_list;
    }

    @Override
    public void initViews() {
        // The status bar is made transparent with light icons, and the title bar is padded by the
        // status bar height so it sits below it.
        ActivityStyleHelper.setStatusBarLight(this, true);
        ActivityStyleHelper.setTransparentStatusBar(this);
        ActivityStyleHelper.setStatusBarColor(this, R.color.transparence);
        titleBar = (CenterTitleBar) findViewById(R.id.titlebar);
        titleBar.setPadding(0, ActivityStyleHelper.getStatusBarHeight(this), 0, 0);
        titleBar.setOnTitleBarClickListener(this);

        // An empty or missing title leaves the layout's default title.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_exam_tracks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ExamTracksAdapter();
        adapter.setOnExamMemoryClickListener(this);
        loadMoreAdapter = new HeaderFooterAdapter(adapter);
        // inflate with a non-null root attaches the footer layout to this full-width, wrap-height
        // LinearLayout and returns it, so that container becomes the footer item.
        LinearLayout linearLayout = new LinearLayout(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        LoadingFooterViewHolder footerViewHolder = new LoadingFooterViewHolder(LayoutInflater.from(this).inflate(R.layout.layout_refresh_footer, linearLayout));
        loadMoreAdapter.setFooterViewHolder(footerViewHolder);
        // The footer stays hidden until the first extra page has loaded successfully.
        loadMoreAdapter.setShowFooter(false);

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // The footer switches to loading first; hasNext equal to 1 means the server
                // reported another page, and any other value turns the footer to its end state
                // without a request.
                loadMoreAdapter.setFooterState(HeaderFooterAdapter.STATE_LOADING);
                if (hasNext == 1) {
                    loadMore();
                } else {
                    loadMoreAdapter.setFooterState(HeaderFooterAdapter.STATE_END);
                }
            }
        });
        // Items and footer are served through the wrapping adapter, which is why the refreshes
        // below notify loadMoreAdapter rather than adapter.
        recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    public void initData() {
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        showLoading(container);

        // Each initData call starts again from page 1.
        pageIndex = 1;
        HashMap<String, String> args = new HashMap<>();
        args.put("pageIndex", "" + pageIndex);
        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                "https://api.example/infos/exam/tracks",
                args,
                new TokenRefreshCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onArticlesLoaded((ExamTracksListObject) o);
                    }

                    public void onArticlesLoaded(ExamTracksListObject examTracksListObject) {
                        hideLoading();
                        // The first page replaces the list; this same list object is later
                        // extended by loadMore.
                        articles = examTracksListObject.getArticles();
                        hasNext = examTracksListObject.getTopInfo().getHasNext();
                        adapter.setTracks(articles);
                        loadMoreAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failed first page swaps the container for the error view.
                        hideLoading();
                        ViewGroup container = (ViewGroup) findViewById(R.id.container);
                        showError(container);
                    }
                },
                ExamTracksListObject.class);
    }

    public void loadMore() {
        HashMap<String, String> args = new HashMap<>();
        // The page index is advanced before the request and is rolled back if the request fails,
        // so a failed page is requested again on the next try.
        pageIndex = pageIndex + 1;
        args.put("pageIndex", "" + pageIndex);
        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                "https://api.example/infos/exam/tracks",
                args,
                new TokenRefreshCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onArticlesLoaded((ExamTracksListObject) o);
                    }

                    public void onArticlesLoaded(ExamTracksListObject examTracksListObject) {
                        hideLoading();
                        // New articles are appended to the shared list, and the whole list is
                        // handed to the adapter again.
                        articles.addAll(examTracksListObject.getArticles());
                        hasNext = examTracksListObject.getTopInfo().getHasNext();
                        loadMoreAdapter.setFooterState(HeaderFooterAdapter.STATE_HIDDEN);
                        adapter.setTracks(articles);
                        loadMoreAdapter.notifyDataSetChanged();
                        // Because the footer is shown only after a success, it first appears once
                        // page 2 has arrived.
                        loadMoreAdapter.setShowFooter(true);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        pageIndex = pageIndex - 1;
                        // The footer returns to hidden, so a failed load leaves no spinner
                        // showing.
                        loadMoreAdapter.setFooterState(HeaderFooterAdapter.STATE_HIDDEN);
                    }
                },
                ExamTracksListObject.class);
    }

    /**
     * A click on the back icon leaves the screen after the base class has handled the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onMemoryClick(View v, int position, HomeExamTracksObject.ExamMemories memory) {
        // The memory URL opens in the web shell, titled with this screen's title plus the details
        // suffix string.
        WebShellActivity.startWithTitle(v.getContext(), memory.getExamMemoryUrl(), title + getResources().getString(R.string.news_details_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        // PageTracker receives the same title on resume and on pause.
        PageTracker.onResume(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(title);
    }
}
