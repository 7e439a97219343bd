/*
 * Shows the result of a finished reading passage: the count of right answers over the total, the
 * time spent, a row of question numbers, and a pager that holds one answer fragment per question
 * and cannot be swiped. The passage comes either in the launch intent or, when that extra is
 * missing, from a request by passage id in initData. Both paths end in setupPager, which builds
 * the fragments and links the number list to the pager. A number click sets currentIndex, which
 * picks the question whose marked passage showArticle shows in an overlay. Retry deletes the saved
 * answers on the server and reopens ReadingPassageActivity from the start.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.reading.ReadingPassage;
import com.alsatia.ielts.model.reading.ReadingQuestion;
import com.alsatia.ielts.ui.tpo.AnswerNumberAdapter;
import com.alsatia.ielts.ui.view.AdaptiveNavViewPager;
import com.alsatia.ielts.ui.view.CustomDialog;
import com.alsatia.ielts.ui.view.PassageTitleBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HttpTaskFactory;
import unnamed.ImageLoaderHolder;
import unnamed.ResponseCallback;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;

public class AnswerActivity extends BaseActivity {
    private PassageTitleBar titleBar;
    private View lookArticleButton;
    private TextView answerCountText;
    private TextView answerTimeText;
    private ImageView incentiveImage;
    private RecyclerView questionNumberList;
    private AnswerNumberAdapter questionNumberAdapter;
    private AdaptiveNavViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Holds one fragment per question, in question order, so a pager position equals the index
     * into passage.getQuestions().
     */
    private ArrayList<ReadingQuestionFragment> fragmentArrayList = new ArrayList<>();
    private View articleLayout;
    private TextView practiceArticleText;
    private TextView practiceArticleTitle;
    private ImageView practiceArticleImage;
    private View backToPracticeButton;
    private ScrollView articleScrollView;
    private String title;
    private String passageId;
    private ReadingPassage passage;
    /**
     * Time spent in seconds, as passed by ReadingPassageActivity.finishPractice or read from the
     * fetched passage, and shown through StringUtils.formatTime.
     */
    private long elapsedTime;
    /**
     * Created on the first retry click and reused after that; onDestroy dismisses it if it is
     * still showing.
     */
    private CustomDialog retryDialog;
    /**
     * Index of the question chosen in the number list; look_article uses it to pick which
     * question's tags to highlight. It starts at 0, which matches the first question being checked
     * in buildAnswerFragments.
     */
    private int currentIndex = 0;
    private PassageTitleBar.PassageClickListener titleBarListener = new PassageTitleBar.PassageClickListener() {
        @Override
        public void onBackClick() {
            AnswerActivity.this.onBackPressed();
        }

        @Override
        public void onSheetClick(View view) {

        }

        @Override
        public void onRetryClick() {
            // The redo event is tracked on the click itself, while the confirm event is tracked
            // only once the dialog is confirmed.
            AnswerActivity.this.trackEvent(AnalyticsEvents.readingRedo);

            if (retryDialog == null) {
                retryDialog = new CustomDialog(AnswerActivity.this);
            }
            retryDialog.setTitle(getString(R.string.dialog_retry_title))
                    .setListener(new CustomDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            // Cancel does nothing, so the current results stay on screen.
                            AnswerActivity.this.onRetry();
                            AnswerActivity.this.trackEvent(AnalyticsEvents.readingRedoConfirm);
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show();
        }
    };

    /**
     * Used when the caller already holds the answered passage, so no request is needed; costTime
     * is in seconds.
     */
    public static void start(Context context, String title, String sysId, ReadingPassage passage, long costTime) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("ID", sysId);
        intent.putExtra("title", title);
        intent.putExtra("data", passage);
        intent.putExtra("time", costTime);
        context.startActivity(intent);
    }

    /**
     * Leaves out the "data" extra, so initViews gets a null passage, skips setupPager, and
     * initData fetches the passage instead.
     */
    public static void startWithoutPassage(Context context, String title, String sysId) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("ID", sysId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        passageId = getIntent().getStringExtra("ID");

        // getExtras() is not null when the activity is started by either start method, because
        // both put the "ID" and "title" extras.
        if (getIntent().getExtras().containsKey("data")) {
            passage = getIntent().getParcelableExtra("data");
            elapsedTime = getIntent().getLongExtra("time", 0);
        }

        // The fields are filled before super.onCreate, so anything the base class runs during its
        // own onCreate already sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reading_answer;
    }

    @Override
    public void initViews() {
        // Read again here; it is null for startWithoutPassage, and in that case the pager is built
        // later from the network response.
        passage = getIntent().getParcelableExtra("data");
        titleBar = (PassageTitleBar) findViewById(R.id.titlebar);
        titleBar.setIsShowCenterTitle(true);
        titleBar.setIsShowRetry(true);
        titleBar.setIsShowSheetLayout(false);
        titleBar.setCenterTitle(getString(R.string.answer_title));
        titleBar.setOnTitleBarClickListener(titleBarListener);
        lookArticleButton = findViewById(R.id.look_article);
        answerCountText = (TextView) findViewById(R.id.tv_answer_conut);
        answerTimeText = (TextView) findViewById(R.id.tv_answer_time);
        incentiveImage = (ImageView) findViewById(R.id.iv_incentive);
        questionNumberList = (RecyclerView) findViewById(R.id.rv_question_num_list);
        viewPager = (AdaptiveNavViewPager) findViewById(R.id.viewpager);
        lookArticleButton.setOnClickListener(this);
        articleLayout = findViewById(R.id.article_layout);
        practiceArticleText = (TextView) findViewById(R.id.practice_article);
        practiceArticleTitle = (TextView) findViewById(R.id.practice_article_title);
        practiceArticleImage = (ImageView) findViewById(R.id.practice_article_img);
        backToPracticeButton = findViewById(R.id.back_to_practice);
        backToPracticeButton.setOnClickListener(this);
        articleScrollView = (ScrollView) findViewById(R.id.arcticle_scrollview);

        if (passage != null)
            setupPager();
    }

    private void setupPager() {
        buildAnswerFragments();

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getAnswerFragment(position);
            }

            public ReadingQuestionFragment getAnswerFragment(int pos) {
                return fragmentArrayList.get(pos);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }
        };

        // Swiping is turned off, so the page changes only through setCurrentItem, from the number
        // list or through getViewPager.
        viewPager.setSlidingEnable(false);
        // The fragment list is already full from buildAnswerFragments when the adapter is set, so
        // the pager sees every page from its first count.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, true);

        questionNumberAdapter = new AnswerNumberAdapter(this, passage.getQuestions());
        questionNumberList.setAdapter(questionNumberAdapter);
        questionNumberAdapter.setOnNumberClickListener(new AnswerNumberAdapter.OnNumberClickListener() {
            @Override
            public void onNumberClick(int position) {
                currentIndex = position;
                // Exactly one question is checked at a time, so the number list highlights only
                // the clicked number.
                for (int i = 0; i < passage.getQuestions().size(); i++) {
                    if (i == position) {
                        passage.getQuestions().get(i).setChecked(true);
                    } else {
                        passage.getQuestions().get(i).setChecked(false);
                    }
                }

                questionNumberAdapter.setQuestions(passage.getQuestions());
                questionNumberAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position, true);
            }
        });
    }

    private void buildAnswerFragments() {
        // Counts every question, even one whose type matches no case, so the number passed to the
        // fragment is the question's 1-based place in the list.
        int index = 1;
        ReadingQuestionFragment fragment = null;
        for (ReadingQuestion question : passage.getQuestions()) {
            switch (question.getQuestType()) {
                // Types 0 and 1 both use MultiChoiceFragment.
                case 0:
                    fragment = new MultiChoiceFragment();
                    break;
                case 1:
                    fragment = new MultiChoiceFragment();
                    break;
                case 2:
                    fragment = new SelectThreeFragment();
                    break;
                case 3:
                    fragment = new SentenceInsertFragment();
                    break;
                case 4:
                    fragment = new TableFillFragment();
                    break;
            }

            if (fragment != null) {
                // Each fragment is marked ready and given its question, its number and the total
                // before it is handed to the pager.
                fragment.markReady();
                fragment.bindQuestion(question, index, passage.getQuestions().size());
                fragmentArrayList.add(fragment);
            }
            index++;
        }

        // Needs at least one question; the first number starts out checked, which matches
        // currentIndex 0 and pager page 0.
        passage.getQuestions().get(0).setChecked(true);

        int count = 0;
        for (ReadingQuestion question : passage.getQuestions()) {
            if (question.isRight())
                count++;
        }

        // For example, 7 right out of 10 questions shows "7 / 10".
        answerCountText.setText(count + " / " + passage.getQuestions().size());
        // elapsedTime is in seconds, so 125 is formatted as two minutes and five seconds by
        // StringUtils.formatTime.
        answerTimeText.setText(StringUtils.formatTime((int) elapsedTime));
    }

    @Override
    public void initData() {
        // Only the startWithoutPassage path reaches the request; when the intent carried the
        // passage, setupPager already ran in initViews.
        if (passage == null) {
            showLoading((ViewGroup) findViewById(R.id.container));
            HashMap<String, String> params = new HashMap<>();
            params.put("sysPassageID", passageId);

            HttpTaskFactory.getTask().getWithParams("https://api.example/tpo/reading/findQuestions", params, new ResponseCallback<ReadingPassage>() {
                @Override
                public void onSuccess(ReadingPassage object) {
                    handlePassage(object);
                }

                public void handlePassage(ReadingPassage response) {
                    hideLoading();

                    // Code 0 means success. Otherwise the container shows the error view and no
                    // pager is built.
                    if (response.getCode() == 0) {
                        passage = response.getData();
                        // Here the stored cost time takes the place of the "time" extra, which
                        // this launch path does not carry.
                        elapsedTime = passage.getCostTime();
                        setupPager();
                    } else {
                        showError((ViewGroup) findViewById(R.id.container));
                    }
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                    showError((ViewGroup) findViewById(R.id.container));
                }
            }, ReadingPassage.class);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_article:
                // Needs a loaded passage. The question id of the chosen number tells
                // PassageHighlighter which tags to keep.
                showArticle(passage.getQuestions().get(currentIndex).getSysReadingQuestID());
                break;
            case R.id.back_to_practice:
                hideArticle();
                break;
        }

        super.onClick(view);
    }

    /**
     * Retry this reading
     */
    @Override
    public void onRetry() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sysReadingPassageID", passageId);

        // The saved answers are deleted first; the practice screen opens only after the server
        // confirms this.
        HttpTaskFactory.getTask().deleteWithParams("https://api.example/tpo/reading/deleteUserAnswer", params, new TokenRefreshCallback<String>() {
            @Override
            public void onSuccess(String object) {
                handleResult(object);
            }

            public void handleResult(String result) {
                // Index 0 and status 0 open the practice screen fresh, with the article and the
                // start button, and no resume index is passed.
                ReadingPassageActivity.launch(
                        AnswerActivity.this, title, passageId, 0, 0);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                // The answer screen closes, so back from the new practice does not return to the
                // old results.
                finish();
            }

            @Override
            public void onError(String errMsg) {
                // On failure the answers stay on the server and the user stays on this screen.
                Toast.makeText(AnswerActivity.this.getApplicationContext(),
                        R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        }, String.class);
    }

    public void showArticle(String questionId) {
        articleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pw_push_in));
        articleLayout.setVisibility(View.VISIBLE);
        // The back button is enabled only while the overlay is shown; hideArticle disables it
        // again.
        backToPracticeButton.setEnabled(true);

        if (StringUtils.isEmpty(passage.getImageUrl()))
            practiceArticleImage.setVisibility(View.GONE);
        else {
            practiceArticleImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadImage(getApplicationContext(),
                    passage.getImageUrl(), practiceArticleImage);
        }
        // Keeps only the markup of this question, so just its highlighted and bold spans show up,
        // and records where its first tag sits in the text.
        final PassageHighlighter highlighter = PassageHighlighter.parseHighlights(passage.getOrgText(), questionId);
        practiceArticleText.setText(highlighter.getText());
        practiceArticleTitle.setText(passage.getTitle());

        // scroll to the question's position once the text has been laid out
        final ViewTreeObserver observer = practiceArticleText.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the scroll runs one time for this opening and not on every
                // later layout pass.
                observer.removeOnGlobalLayoutListener(this);
                // getLayout() is usable only after the text has been laid out, which is why this
                // work waits for the global layout callback.
                Layout layout = practiceArticleText.getLayout();
                Rect bounds = new Rect();
                // Turns the character offset into a line and then into that line's top pixel, so
                // the question's passage shows at the top of the scroll view.
                layout.getLineBounds(layout.getLineForOffset(highlighter.getPosition()), bounds);
                articleScrollView.scrollTo(0, bounds.top);
            }
        });
    }

    public void hideArticle() {
        articleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pw_push_out));
        articleLayout.setVisibility(View.GONE);
        // Resets the scroll so the next opening starts from the top before its own scroll is
        // applied.
        articleScrollView.scrollTo(0, 0);
        backToPracticeButton.setEnabled(false);
    }

    public AdaptiveNavViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDestroy() {
        if (retryDialog != null && retryDialog.isShowing()) {
            // Dismissed before the activity goes away, because a dialog still showing after its
            // activity is destroyed leaks its window.
            retryDialog.dismiss();
        }
        super.onDestroy();
    }

}
