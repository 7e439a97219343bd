/*
 * Runs a timed reading practice for one passage. It fetches the passage and shows either the clean
 * article with a start button or, for a partly finished passage, goes straight to the question
 * fragment. A main-thread Handler refreshes the title bar timer every 500 ms. The timer is split
 * into banked milliseconds (elapsedBeforeStop) and the uptime of the last resume (resumeTime),
 * which onResume and onStop keep up to date. finishPractice hands the passage and the elapsed
 * seconds to AnswerActivity. showArticle opens an overlay of the article with the current
 * question's markup highlighted.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.reading.ReadingPassage;
import com.alsatia.ielts.ui.view.PassageTitleBar;

import java.util.HashMap;

import unnamed.HttpTaskFactory;
import unnamed.ImageLoaderHolder;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;

public class ReadingPassageActivity extends BaseActivity {
    public static final int MSG_UPDATE_TIMER = 10001;
    /**
     * Each tick re-posts itself while the timer is not stopped, so onStop ends the loop by setting
     * stopped and removing any pending tick.
     */
    protected Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIMER:
                    if (!stopped) {
                        // For example, 90000 ms banked and 15000 ms since resume shows
                        // formatTime(105).
                        long currentTime = elapsedBeforeStop + (SystemClock.uptimeMillis() - resumeTime);
                        titleBar.setTime(StringUtils.formatTime((int) (currentTime / 1000)));
                        ReadingPassageActivity.this.timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, 500);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private PassageTitleBar titleBar;
    private String title;
    private String passageId;
    private View startButton;
    private TextView articleText;
    private TextView articleTitleText;
    private ImageView articleImageView;
    private ReadingPracticeFragment readingPracticeFragment;
    private ReadingPassage passage;
    private ScrollView originalScrollView;
    private View articleLayout;
    private TextView practiceArticleText;
    private TextView practiceArticleTitle;
    private View backToPracticeButton;
    private ImageView practiceArticleImage;
    private ScrollView practiceArticleFavLayout;
    private int index;
    /**
     * 0 means a fresh start, 1 means resume at the saved index, and 2 (handled in launch) means
     * show the answers.
     */
    private int finishedStatus;
    private long elapsedBeforeStop;
    private long resumeTime;
    private boolean stopped;
    /**
     * Set once the passage arrives; onResume checks it so the timer does not start before there is
     * a passage.
     */
    private boolean loaded;


    /**
     * For status 1, index is stored minus one, so 3 becomes 2. For status 0 no index is stored,
     * and onCreate defaults it to 0.
     */
    public static void launch(Activity activity, String title, String passageId, int index, int finishedStatus) {
        // status 2: the passage is finished, go straight to the answers
        if (finishedStatus == 2) {
            AnswerActivity.startWithoutPassage(activity, title, passageId);
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            Intent intent = new Intent(activity, ReadingPassageActivity.class);
            if (finishedStatus == 1) {
                intent.putExtra("index", index - 1);
            }
            intent.putExtra("finishedStatus", finishedStatus);
            intent.putExtra("title", title);
            intent.putExtra("ID", passageId);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        passageId = getIntent().getStringExtra("ID");
        index = getIntent().getIntExtra("index", 0);
        finishedStatus = getIntent().getIntExtra("finishedStatus", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reading_passage;
    }

    @Override
    public void initViews() {
        titleBar = (PassageTitleBar) findViewById(R.id.titlebar);
        articleText = (TextView) findViewById(R.id.article);
        startButton = findViewById(R.id.start);
        startButton.setEnabled(false);
        articleTitleText = (TextView) findViewById(R.id.article_title);
        articleImageView = (ImageView) findViewById(R.id.article_img);
        practiceArticleImage = (ImageView) findViewById(R.id.practice_article_img);
        articleLayout = findViewById(R.id.article_layout);
        practiceArticleText = (TextView) findViewById(R.id.practice_article);
        practiceArticleTitle = (TextView) findViewById(R.id.practice_article_title);
        backToPracticeButton = findViewById(R.id.back_to_practice);
        backToPracticeButton.setOnClickListener(this);
        practiceArticleFavLayout = (ScrollView) findViewById(R.id.arcticle_scrollview);
        originalScrollView = (ScrollView) findViewById(R.id.originarcticle_scrollview);
        startButton.setOnClickListener(this);
        titleBar.setIsShowSheetLayout(false);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(new PassageTitleBar.PassageClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSheetClick(View v) {

            }

            @Override
            public void onRetryClick() {

            }
        });
    }

    @Override
    public void initData() {
        showLoading((ViewGroup) findViewById(R.id.container));
        HashMap<String, String> params = new HashMap<>();
        params.put("sysPassageID", passageId);

        HttpTaskFactory.getTask().getWithParams("https://api.example/tpo/reading/findQuestions", params, new TokenRefreshCallback<ReadingPassage>() {
            @Override
            public void onSuccess(ReadingPassage object) {
                handlePassage(object);
            }

            public void handlePassage(ReadingPassage response) {
                if (response.getCode() == 0) {
                    passage = response.getData();
                    // A resumed passage skips the article and start button and opens the questions
                    // without animation, since zero resource ids fail the check in showQuestions.
                    if (finishedStatus == 1) {
                        startButton.setEnabled(false);
                        showQuestions(0, 0);
                    } else {
                        startButton.setEnabled(true);

                        if (StringUtils.isEmpty(passage.getImageUrl()))
                            articleImageView.setVisibility(View.GONE);
                        else {
                            articleImageView.setVisibility(View.VISIBLE);
                            ImageLoaderHolder.getInstance().loadImage(getApplicationContext(),
                                    passage.getImageUrl(), articleImageView);
                        }
                        articleTitleText.setText(passage.getTitle());
                        String orgText = passage.getOrgText();
                        // All markup tags are stripped here, so the plain reading view shows no
                        // highlights.
                        articleText.setText(orgText.replaceAll(PassageHighlighter.TAG_REGEX, ""));
                    }
                    loaded = true;
                    // The stored cost is in seconds and is turned into milliseconds, so a resumed
                    // practice keeps counting from its saved time.
                    elapsedBeforeStop = passage.getCostTime() * 1000L;
                    resumeTime = SystemClock.uptimeMillis();
                    // The timer starts with the first tick right away; later ticks come from the
                    // handler itself.
                    timerHandler.sendMessage(timerHandler.obtainMessage(MSG_UPDATE_TIMER));
                } else {
                    showError((ViewGroup) findViewById(R.id.container));
                }
                hideLoading();
            }

            @Override
            public void onError(String errMsg) {
                hideLoading();
                showError((ViewGroup) findViewById(R.id.container));
            }
        }, ReadingPassage.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loaded) {
            long now = SystemClock.uptimeMillis();
            // A pause without a stop leaves the running interval unbanked, so it is banked here.
            if (!stopped) {
                elapsedBeforeStop += now - resumeTime;
            }
            resumeTime = now;
            stopped = false;
            // Any pending tick is removed first, so only one tick chain ever runs.
            timerHandler.removeMessages(MSG_UPDATE_TIMER);
            timerHandler.sendMessage(timerHandler.obtainMessage(MSG_UPDATE_TIMER));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        elapsedBeforeStop += (SystemClock.uptimeMillis() - resumeTime);
        stopped = true;
        timerHandler.removeMessages(MSG_UPDATE_TIMER);
    }

    public long getElapsedTime() {
        // Returns the banked total while stopped; while running, it also adds the time since
        // resumeTime.
        return stopped ? elapsedBeforeStop : elapsedBeforeStop + (SystemClock.uptimeMillis() - resumeTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                // Starts only when the passage has at least one question, and disables the button
                // so a second tap cannot create a second fragment.
                if (passage != null && passage.getQuestions() != null && passage.getQuestions().size() > 0) {
                    showQuestions(R.anim.left_in, R.anim.left_out);
                    startButton.setEnabled(false);

                    trackEvent(AnalyticsEvents.readingStart);
                }
                break;

            case R.id.back_to_practice:
                hideArticle();
                backToPracticeButton.setEnabled(false);
                break;
        }

        super.onClick(v);
    }

    public void showQuestions(int animIn, int animOut) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Animations are set only when both resource ids are positive, so passing 0, 0 changes the
        // screen without animation.
        if (animIn > 0 && animOut > 0) {
            transaction.setCustomAnimations(animIn, animOut);
        }
        readingPracticeFragment = new ReadingPracticeFragment();
        readingPracticeFragment.setupQuestions(title, passage.getQuestions(), index);
        transaction.replace(R.id.content, readingPracticeFragment);
        // commitAllowingStateLoss lets the change go through even after the state has been saved,
        // for example when it is called from the network callback.
        transaction.commitAllowingStateLoss();
    }

    public void finishPractice() {
        // Milliseconds are turned into whole seconds, which AnswerActivity passes to
        // StringUtils.formatTime.
        long elapsed = (SystemClock.uptimeMillis() - resumeTime + elapsedBeforeStop) / 1000;

        AnswerActivity.start(this, title, passageId, passage, elapsed);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        // The practice screen closes, so back from the answers does not return to it.
        finish();
    }

    public void showArticle(String questionId) {
        articleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pw_push_in));
        articleLayout.setVisibility(View.VISIBLE);
        backToPracticeButton.setEnabled(true);

        if (StringUtils.isEmpty(passage.getImageUrl()))
            practiceArticleImage.setVisibility(View.GONE);
        else {
            practiceArticleImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadImage(getApplicationContext(),
                    passage.getImageUrl(), practiceArticleImage);
        }
        final PassageHighlighter highlighter = PassageHighlighter.parseHighlights(passage.getOrgText(), questionId);
        practiceArticleText.setText(highlighter.getText());
        practiceArticleTitle.setText(passage.getTitle());

        // scroll to the question's position once the text has been laid out
        final ViewTreeObserver observer = practiceArticleText.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only once, after the text is laid out, because before then getLayout()
                // cannot give line positions.
                observer.removeOnGlobalLayoutListener(this);
                Layout layout = practiceArticleText.getLayout();
                Rect bounds = new Rect();
                // The highlighter's character offset is turned into its line's top pixel, which
                // becomes the scroll target.
                layout.getLineBounds(layout.getLineForOffset(highlighter.getPosition()), bounds);
                practiceArticleFavLayout.scrollTo(0, bounds.top);
            }
        });
    }

    public void hideArticle() {
        articleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pw_push_out));
        articleLayout.setVisibility(View.GONE);
        // Resets the scroll so the next overlay opens from the top before it scrolls to its
        // question.
        practiceArticleFavLayout.scrollTo(0, 0);
        backToPracticeButton.setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;
        // While the article overlay is open, back closes the overlay instead of leaving the
        // practice screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && articleLayout.getVisibility() == View.VISIBLE) {
            hideArticle();
            intercept = true;
        } else {
            intercept = super.onKeyDown(keyCode, event);
        }

        return intercept;
    }
}
