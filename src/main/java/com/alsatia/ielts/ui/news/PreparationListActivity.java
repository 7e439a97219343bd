/*
 * Shows a paged list of articles for one exam-information type, taken from the examType extra,
 * under a styled header, and opens tapped articles in a web view. initViews pads the header views
 * under the transparent status bar, applies the type's header style and wires PreparationAdapter
 * inside a HeaderFooterAdapter whose footer reports loading state; an EndlessScrollListener
 * triggers loadMore. initData fetches page 1, fills the header title and article count and stores
 * the list, and loadMore appends later pages to that same list. examType must be set before
 * initViews and initData, because both the style switch and the request path depend on it.
 */
package com.alsatia.ielts.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.HomeArticlesObject;
import com.alsatia.ielts.model.news.PreparationListObject;
import com.alsatia.ielts.ui.WebShellActivity;
import com.alsatia.ielts.ui.view.CenterTitleBar;

import java.util.HashMap;
import java.util.List;

import unnamed.ActivityStyleHelper;
import unnamed.HttpTaskFactory;
import unnamed.PageTracker;
import unnamed.PreparationAdapter;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class PreparationListActivity extends BaseActivity implements View.OnClickListener,
        CenterTitleBar.OnTitleBarClickListener,
        PreparationAdapter.OnPreparationClickListener {

    /**
     * Intent extra keys shared by the start methods and onCreate.
     */
    public final static String EXTRA_TYPE = "examInfoType";
    public final static String EXTRA_TITLE = "examInfoTitle";

    private String examType;
    private String examTitle;
    private TextView tvTopName;
    private TextView tvArticleTotal;
    private LinearLayout llTopTitle;
    private LinearLayout llScrollingTitle;
    private TextView tvScrollingTitle;
    private CenterTitleBar titleBar;
    private LinearLayout llBack;
    private PreparationAdapter adapter;
    private HeaderFooterAdapter loadMoreAdapter;
    private int hasNext;//是否拥有更多新闻列表
    private int pageIndex; //分页页码
    private List<HomeArticlesObject> articles;

    /**
     * Starts with an empty title, so the title bar keeps its default until the server supplies
     * one.
     */
    public static void start(Activity activity, String examType) {
        startWithTitle(activity, examType, "");
    }

    public static void startWithTitle(Activity activity, String examType, String title) {
        Intent intent = new Intent(activity, PreparationListActivity.class);
        intent.putExtra(EXTRA_TYPE, examType);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so they are set for anything the base creation
        // triggers; examType must be non-null, since a switch on a null String throws.
        examType = getIntent().getStringExtra(EXTRA_TYPE);
        examTitle = getIntent().getStringExtra(EXTRA_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.preparation_list_layout;
    }

    @Override
    public void initViews() {
        ActivityStyleHelper.setStatusBarLight(this, true);
        ActivityStyleHelper.setTransparentStatusBar(this);
        ActivityStyleHelper.setStatusBarColor(this, R.color.transparence);

        // Three header pieces, the scrolling title area, the back row and the title bar, are each
        // padded by the status bar height so they clear the transparent status bar.
        findViewById(R.id.ll_scrolling_title_padding).setPadding(0, ActivityStyleHelper.getStatusBarHeight(this), 0, 0);

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setPadding(0, ActivityStyleHelper.getStatusBarHeight(this), 0, 0);
        titleBar = (CenterTitleBar) findViewById(R.id.titlebar);
        titleBar.setPadding(0, ActivityStyleHelper.getStatusBarHeight(this), 0, 0);
        if (!TextUtils.isEmpty(examTitle)) {
            titleBar.setTitle(examTitle);
        }
        llTopTitle = (LinearLayout) findViewById(R.id.ll_top_title);
        tvTopName = (TextView) findViewById(R.id.tv_top_name);
        tvArticleTotal = (TextView) findViewById(R.id.tv_top_article_total);
        llScrollingTitle = (LinearLayout) findViewById(R.id.ll_scrolling_title);
        tvScrollingTitle = (TextView) findViewById(R.id.tv_scrolling_title);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        titleBar.setOnTitleBarClickListener(this);
        // Called after all header views are looked up, since it changes their background or
        // visibility.
        applyTypeStyle();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_preparation);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PreparationAdapter();
        adapter.setOnPreparationClickListener(this);
        loadMoreAdapter = new HeaderFooterAdapter(adapter);
        // inflate with a non-null root attaches the footer layout to this LinearLayout and returns
        // the LinearLayout, which becomes the footer item.
        LinearLayout linearLayout = new LinearLayout(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        LoadingFooterViewHolder footerViewHolder = new LoadingFooterViewHolder(LayoutInflater.from(this).inflate(R.layout.layout_refresh_footer, linearLayout));
        loadMoreAdapter.setFooterViewHolder(footerViewHolder);
        // The footer stays hidden until the first extra page arrives; the scroll callback below
        // only changes its state.
        loadMoreAdapter.setShowFooter(false);

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreAdapter.setFooterState(HeaderFooterAdapter.STATE_LOADING);
                // hasNext equal to 1 means the server reported more pages; otherwise no request is
                // made and the footer shows its end state.
                if (hasNext == 1) {
                    loadMore();
                } else {
                    loadMoreAdapter.setFooterState(HeaderFooterAdapter.STATE_END);
                }
            }
        });

        recyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * Chooses the header look by type. The first five types keep the top title and set a
     * type-specific background. The last three hide the scrolling title, the top title and the
     * back row and leave the title bar visible. Any other value matches no case and keeps the
     * layout as inflated.
     */
    public void applyTypeStyle() {
        switch (this.examType) {
            case NewsTypes.REGISTRATION_GUIDE:
                llTopTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.news_signup_details_bg));
                break;
            case NewsTypes.PREPARATION_GUIDE:
                llTopTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.news_preparation_details_bg));
                break;
            case NewsTypes.EXAMINATION_PROCESS:
                llTopTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.news_examination_details_bg));
                break;
            case NewsTypes.RESULTS_RECONSIDERATION:
                llTopTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.news_grade_details_bg));
                break;
            case NewsTypes.STUDY_ABROAD:
                llTopTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.news_studyabroad_details_bg));
                break;
            case NewsTypes.EXAM_PREPARATION:
            case NewsTypes.EXAM_EXPERIENCE:
            case NewsTypes.ANSWER_RADIO:
                llScrollingTitle.setVisibility(View.GONE);
                llTopTitle.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        showLoading(container);
        // examType becomes the path segment before articles, so each type has its own list
        // endpoint.
        String url = String.format("https://api.example/infos/%s/articles", examType);
        // Every initData call restarts paging from page 1.
        pageIndex = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                url,
                params,
                new TokenRefreshCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onArticlesLoaded((PreparationListObject) o);
                    }

                    public void onArticlesLoaded(PreparationListObject preparationListObject) {
                        hideLoading();
                        // A non-empty server title replaces the header, scrolling and bar titles
                        // and examTitle itself, so later detail-page titles and PageTracker calls
                        // use it; an empty one keeps the extra's title.
                        String title = preparationListObject.getTopInfo().getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            tvTopName.setText(title);
                            tvScrollingTitle.setText(title);
                            titleBar.setTitle(title);
                            examTitle = title;
                        }
                        // The first page's list is kept and extended in place by loadMore, so
                        // loadMore needs this success first.
                        articles = preparationListObject.getArticles();
                        hasNext = preparationListObject.getTopInfo().getHasNext();
                        // The article count is boxed into an Integer and formatted with the
                        // preparation_total string resource.
                        tvArticleTotal.setText(
                                String.format(getString(R.string.preparation_total),
                                        Integer.valueOf(preparationListObject.getTopInfo().getArticleCount())));
                        adapter.setItems(articles);
                        // The wrapping adapter is notified because it is the one attached to the
                        // RecyclerView.
                        loadMoreAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failed first page hides the loader and shows the error view in the
                        // container.
                        hideLoading();
                        ViewGroup container = (ViewGroup) findViewById(R.id.container);
                        showError(container);
                    }
                },
                PreparationListObject.class);
    }

    public void loadMore() {
        String url = String.format("https://api.example/infos/%s/articles", examType);
        HashMap<String, String> params = new HashMap<>();
        // Incremented before the request and rolled back on error, so a failed page is requested
        // again on the next scroll.
        pageIndex = pageIndex + 1;
        params.put("pageIndex", "" + pageIndex);
        HttpTaskFactory.getTask().request(
                RequestHeaders.getHeaders(),
                url,
                params,
                new TokenRefreshCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onArticlesLoaded((PreparationListObject) o);
                    }

                    public void onArticlesLoaded(PreparationListObject preparationListObject) {
                        hideLoading();
                        // Later pages are appended, and the full list is passed to the adapter
                        // again.
                        articles.addAll(preparationListObject.getArticles());
                        hasNext = preparationListObject.getTopInfo().getHasNext();
                        // The footer state is reset to hidden before the refresh and the footer
                        // item is enabled afterward, so from page 2 on the footer row stays in the
                        // list.
                        loadMoreAdapter.setFooterState(HeaderFooterAdapter.STATE_HIDDEN);
                        adapter.setItems(articles);
                        loadMoreAdapter.notifyDataSetChanged();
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
                PreparationListObject.class);
    }

    /**
     * Handles the back icon, whose listener is set in initViews, after the base click handling.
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
    public void onPreparationClick(View v, int position, HomeArticlesObject article) {
        // Opens the article URL in the web shell, titled with examTitle plus the details suffix.
        WebShellActivity.startWithTitle(v.getContext(), article.getArticleUrl(), examTitle + getResources().getString(R.string.news_details_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        // examTitle is passed, so these calls use the server title once initData has replaced it.
        PageTracker.onResume(examTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(examTitle);
    }

}
