/*
 * Builds an exam news home screen: five tab views that open preparation lists, plus five lists of
 * articles, tracks and official items that open a web shell. initViews finds the views, starts
 * loadHomeData, then creates the adapters; the response callback sets the tab labels and tags and
 * gives each section its data from the parsed NewHomeObject. The ready and answer radio lists sit
 * inside HeaderFooterAdapter so a tappable footer follows their items: one opens the full list,
 * the other steps through the answer radios five at a time. A failed request shows an error view
 * whose retry repeats the request.
 */
package com.alsatia.ielts.ui.news;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.BaseVPFragment;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.ExamInfos;
import com.alsatia.ielts.model.news.HomeArticlesObject;
import com.alsatia.ielts.model.news.HomeExamTracksObject;
import com.alsatia.ielts.model.news.HomeIeltsOfficialsObject;
import com.alsatia.ielts.model.news.NewHomeObject;
import com.alsatia.ielts.ui.WebShellActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStyleHelper;
import unnamed.ArticleAdapter;
import unnamed.ExamTracksAdapter;
import unnamed.ExperienceAdapter;
import unnamed.HttpTaskFactory;
import unnamed.OfficialsAdapter;
import unnamed.PageStatusController;
import unnamed.ReadyAdapter;
import unnamed.ResponseCallback;
import unnamed.TokenRefreshCallback;

public class NewsFragment extends BaseVPFragment implements View.OnClickListener {

    private TextView applyGuideView;
    private TextView referenceGuideView;
    private TextView studyAbroadGuideView;
    private TextView gradeView;
    private TextView examFlowView;

    private RecyclerView readyList;
    private ReadyAdapter readyAdapter;
    private HeaderFooterAdapter readyAdapterWrapper;

    private RecyclerView experienceList;
    private ExperienceAdapter experienceAdapter;

    private RecyclerView answerRadioList;
    private ArticleAdapter answerRadioAdapter;
    private HeaderFooterAdapter answerRadioWrapper;
    /**
     * Answer radio articles split into pages of five; null until the first successful load.
     */
    private List<List<HomeArticlesObject>> answerRadioPages;
    /**
     * Index of the next page showNextAnswerRadio will show; it is not reset when data reloads.
     */
    private int answerRadioIndex = 0;

    private RecyclerView trackList;
    private ExamTracksAdapter trackAdapter;

    private RecyclerView officialList;
    private OfficialsAdapter officialAdapter;

    private NewHomeObject homeData = new NewHomeObject();

    private ViewGroup contentContainer;
    private PageStatusController loadingHelper = new PageStatusController();

    public NewsFragment() {
        pageName = "我的";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initViews(View view) {
        // Top padding equal to the status bar height keeps the toolbar and the scrolling title
        // below the status bar.
        view.findViewById(R.id.toolbar_layout).setPadding(0, ActivityStyleHelper.getStatusBarHeight((Context) getActivity()), 0, 0);
        view.findViewById(R.id.rl_scrolling_title).setPadding(0, ActivityStyleHelper.getStatusBarHeight((Context) getActivity()), 0, 0);

        applyGuideView = (TextView) view.findViewById(R.id.tv_apply_guide);
        applyGuideView.setOnClickListener(this);
        referenceGuideView = (TextView) view.findViewById(R.id.tv_reference_guide);
        referenceGuideView.setOnClickListener(this);
        examFlowView = (TextView) view.findViewById(R.id.tv_exam_flow);
        examFlowView.setOnClickListener(this);
        studyAbroadGuideView = (TextView) view.findViewById(R.id.tv_study_abroad_guide);
        studyAbroadGuideView.setOnClickListener(this);
        gradeView = (TextView) view.findViewById(R.id.tv_grade);
        gradeView.setOnClickListener(this);

        contentContainer = (ViewGroup) view.findViewById(R.id.rl_content);

        view.findViewById(R.id.tv_ready_all).setOnClickListener(this);
        readyList = (RecyclerView) view.findViewById(R.id.rv_ready);

        view.findViewById(R.id.tv_experience_all).setOnClickListener(this);
        experienceList = (RecyclerView) view.findViewById(R.id.rv_experience);

        view.findViewById(R.id.tv_answer_radio_all).setOnClickListener(this);
        answerRadioList = (RecyclerView) view.findViewById(R.id.rv_answer_radio);

        view.findViewById(R.id.tv_track_all).setOnClickListener(this);
        trackList = (RecyclerView) view.findViewById(R.id.rv_track);
        officialList = (RecyclerView) view.findViewById(R.id.rv_ielts_official);

        // The request starts before the adapters below are created; renderHomeData uses them, so
        // it relies on the response arriving after initViews returns.
        loadHomeData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        readyList.setLayoutManager(layoutManager);

        readyAdapter = new ReadyAdapter();

        readyAdapterWrapper = new HeaderFooterAdapter(readyAdapter);

        // With a root and no attach flag, inflate attaches the layout to the new LinearLayout and
        // returns that LinearLayout, so the holder and click listener get the wrapper rather than
        // the inflated layout itself.
        View readyFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ready_foot, new LinearLayout(getActivity()));
        readyFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PreparationListActivity.startWithTitle(getActivity(), "ExamPreparation", getResources().getString(R.string.news_ready));
            }
        });

        // The wrapper adds one tappable footer after the ready items that opens the full
        // preparation list.
        readyAdapterWrapper.setFooterViewHolder(new EmptyFooterViewHolder(readyFooterView));
        readyAdapterWrapper.setShowFooter(true);

        readyList.setAdapter(readyAdapterWrapper);

        // Tapping a ready article opens its URL in the web shell with the ready-details title; the
        // other lists below follow the same pattern with their own titles.
        readyAdapter.setOnReadyClickListener(new ReadyAdapter.OnReadyClickListener() {
            @Override
            public void onReadyClick(View v, int position, HomeArticlesObject item) {
                WebShellActivity.start(v.getContext(), item.getArticleUrl(), getResources().getString(R.string.news_ready_details_title));
            }
        });

        // Experience, track and official lists use their adapters directly, with no header or
        // footer wrapper.
        experienceList.setLayoutManager(new LinearLayoutManager(getContext()));
        experienceAdapter = new ExperienceAdapter();
        experienceList.setAdapter(experienceAdapter);
        experienceAdapter.setOnExperienceClickListener(new ExperienceAdapter.OnExperienceClickListener() {
            @Override
            public void onExperienceClick(View v, int position, HomeArticlesObject item) {
                WebShellActivity.start(v.getContext(), item.getArticleUrl(), getResources().getString(R.string.news_experience_details_title));
            }
        });

        answerRadioList.setLayoutManager(new LinearLayoutManager(getContext()));
        answerRadioAdapter = new ArticleAdapter(getContext());
        answerRadioWrapper = new HeaderFooterAdapter(answerRadioAdapter);
        // Passing false returns the inflated layout itself, with the LinearLayout used only to
        // build its layout params.
        View radioFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_answer_radio, new LinearLayout(getActivity()), false);
        radioFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each footer tap shows the next page of five answer radio articles, wrapping back
                // to the first.
                showNextAnswerRadio();
            }
        });
        answerRadioWrapper.setFooterViewHolder(new EmptyFooterViewHolder(radioFooterView));
        answerRadioWrapper.setShowFooter(true);
        answerRadioList.setAdapter(answerRadioWrapper);

        answerRadioAdapter.setOnArticleClickListener(new ArticleAdapter.OnArticleClickListener() {
            @Override
            public void onArticleClick(View v, int position, HomeArticlesObject item) {
                WebShellActivity.start(v.getContext(), item.getArticleUrl(), getResources().getString(R.string.news_answer_radio_details_title));
            }
        });

        trackList.setLayoutManager(new LinearLayoutManager(getActivity()));
        trackAdapter = new ExamTracksAdapter();
        trackAdapter.setOnExamMemoryClickListener(new ExamTracksAdapter.OnExamMemoryClickListener() {
            @Override
            public void onMemoryClick(View v, int position, HomeExamTracksObject.ExamMemories item) {
                WebShellActivity.start(v.getContext(), item.getExamMemoryUrl(), getResources().getString(R.string.news_exam_tracks_details_title));
            }
        });
        trackList.setAdapter(trackAdapter);

        officialList.setLayoutManager(new LinearLayoutManager(getActivity()));
        officialAdapter = new OfficialsAdapter();
        officialAdapter.setOnOfficialClickListener(new OfficialsAdapter.OnOfficialClickListener() {
            @Override
            public void onOfficialClick(View v, int position, HomeIeltsOfficialsObject item) {
                WebShellActivity.start(v.getContext(), item.getArticleUrl(), getResources().getString(R.string.news_ielts_official_details_title));
            }
        });
        officialList.setAdapter(officialAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_apply_guide:
                // The tag holds the tag type set in renderHomeData; before data arrives getTag
                // returns null, which is what gets passed.
                PreparationListActivity.start(getActivity(), (String) applyGuideView.getTag());
                break;

            case R.id.tv_reference_guide:
                PreparationListActivity.start(getActivity(), (String) referenceGuideView.getTag());
                break;

            case R.id.tv_exam_flow:
                PreparationListActivity.start(getActivity(), (String) examFlowView.getTag());
                break;

            case R.id.tv_study_abroad_guide:
                PreparationListActivity.start(getActivity(), (String) studyAbroadGuideView.getTag());
                break;

            case R.id.tv_grade:
                PreparationListActivity.start(getActivity(), (String) gradeView.getTag());
                break;

            // These section links pass a fixed list type and a title string from resources instead
            // of a tag.
            case R.id.tv_ready_all:
                PreparationListActivity.startWithTitle(getActivity(), "ExamPreparation", getResources().getString(R.string.news_ready));
                break;

            case R.id.tv_experience_all:
                PreparationListActivity.startWithTitle(getActivity(), "ExamExperience", getResources().getString(R.string.news_experience));
                break;

            case R.id.tv_answer_radio_all:
                PreparationListActivity.startWithTitle(getActivity(), "AnswerRadio", getResources().getString(R.string.news_answer_radio));
                break;

            case R.id.tv_track_all:
                // The exam tracks link opens its own list activity with only a title.
                ExamTracksListActivity.start(getActivity(), getResources().getString(R.string.news_exam_tracks));
                break;
        }
    }

    public void loadHomeData() {
        // Covers the content area with a white loading view until the callback hides it.
        loadingHelper.showLoadingWithBackground(contentContainer, R.color.ffffff);

        // Requests the home data with no parameters; NewHomeObject.class, passed last, matches the
        // cast in onSuccess, so the response is expected to parse into that type.
        HttpTaskFactory.getTask().request("https://api.example/infos/home",
                (Map) null,
                (ResponseCallback) new TokenRefreshCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        renderHomeData((NewHomeObject) o);
                    }

                    public void renderHomeData(NewHomeObject data) {
                        // Clears both the loading view and any error view left from an earlier
                        // failed attempt.
                        loadingHelper.hideLoading();
                        loadingHelper.hideError();
                        // Replaces the field before the loop below reads the tab data from it.
                        homeData = data;

                        // Each known tag type sets the label and tag of one tab view; unknown
                        // types are skipped, and a null type would throw NullPointerException in
                        // the string switch.
                        for (ExamInfos e : NewsFragment.this.homeData.getExamInfos()) {
                            String tagType = e.getTagType();
                            switch (tagType) {
                                case "RegistrationGuide":
                                    applyGuideView.setText(e.getTagName());
                                    applyGuideView.setTag(e.getTagType());
                                    break;

                                case "PreparationGuide":
                                    referenceGuideView.setText(e.getTagName());
                                    referenceGuideView.setTag(e.getTagType());
                                    break;

                                case "ExaminationProcess":
                                    examFlowView.setText(e.getTagName());
                                    examFlowView.setTag(e.getTagType());
                                    break;

                                case "ResultsReconsideration":
                                    studyAbroadGuideView.setText(e.getTagName());
                                    studyAbroadGuideView.setTag(e.getTagType());
                                    break;

                                case "StudyAbroad":
                                    gradeView.setText(e.getTagName());
                                    gradeView.setTag(e.getTagType());
                                    break;
                            }
                        }

                        readyAdapter.setItems(homeData.getHeadlines().getExamPreparations().getArticles());
                        // HeaderFooterAdapter does not observe the adapter it wraps, so the
                        // wrapper must be notified for the new ready items to appear.
                        readyAdapterWrapper.notifyDataSetChanged();

                        experienceAdapter.setItems(homeData.getHeadlines().getExamExperiences().getArticles());

                        // Example: 12 articles give pages of 5, 5 and 2; showNextAnswerRadio then
                        // shows the page at answerRadioIndex, which is the first page on the first
                        // load.
                        answerRadioPages = paginate(homeData.getHeadlines().getAnswerRadios().getArticles(), 5);
                        showNextAnswerRadio();

                        trackAdapter.setTracks(homeData.getHeadlines().getExamTracks());

                        officialAdapter.setItems(homeData.getHeadlines().getIeltsOfficials());

                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadingHelper.hideLoading();
                        // The error view replaces the content area; retry calls loadHomeData
                        // again, which shows the loading view afresh.
                        loadingHelper.showErrorWithBackground(contentContainer, R.color.ffffff, new PageStatusController.RetryCallback() {
                            @Override
                            public void onRetry() {
                                loadHomeData();
                            }
                        });
                    }
                },
                NewHomeObject.class);
    }

    private void showNextAnswerRadio() {
        // Nothing to cycle through until the home data has loaded pages
        if (answerRadioPages == null || answerRadioPages.isEmpty()) {
            return;
        }
        // Wrap around after the last page: with pages of 5, 5 and 2, taps show index 0, 1, 2, then
        // 0 again.
        if (answerRadioIndex >= answerRadioPages.size()) {
            answerRadioIndex = 0;
        }
        // The post-increment shows the current page and moves the index to the next one; only the
        // wrapper is notified, since it is the adapter the list observes.
        answerRadioAdapter.setArticles(answerRadioPages.get(answerRadioIndex++));
        answerRadioWrapper.notifyDataSetChanged();
    }

    /**
     * Splits allItems into consecutive pages of pageSize, the last one shorter if items run out;
     * pageSize must be positive, since 0 never advances fromIndex and the loop never ends.
     */
    private <T> List<List<T>> paginate(List<T> allItems, int pageSize) {
        List<List<T>> pages = new ArrayList<>();
        int fromIndex = 0;
        // An empty list yields no pages, which showNextAnswerRadio treats as nothing to show.
        while (fromIndex < allItems.size()) {
            List<T> pageItems;
            // Example with 12 items and size 5: fromIndex 0 and 5 take full pages, at 10 only 2
            // remain so the page is [10, 12), then fromIndex 15 ends the loop.
            if (allItems.size() - fromIndex < pageSize) {
                pageItems = allItems.subList(fromIndex, allItems.size());
            } else {
                pageItems = allItems.subList(fromIndex, fromIndex + pageSize);
            }
            // subList returns views backed by allItems, not copies, so the pages follow that list.
            pages.add(pageItems);
            fromIndex += pageSize;
        }
        return pages;
    }
}
