/*
 * Reviews a finished listening test: one pager page per question, a numbered strip for navigation,
 * the right count and the time taken, and a transcript panel with its own audio player. Questions
 * arrive as an Intent extra or, when that is absent, are fetched in initData; either path ends in
 * setupPager, which builds the fragments. Audio callbacks go to the transcript player while
 * showingArticle is true, and otherwise to playerListener. playerListener is rebound to the
 * current page's fragment on each page change. Retry deletes the stored answers and restarts the
 * test.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.listening.ListeningQuestion;
import com.alsatia.ielts.model.listening.ListeningQuestionList;
import com.alsatia.ielts.ui.AudioActivity;
import com.alsatia.ielts.ui.tpo.AnswerNumberAdapter;
import com.alsatia.ielts.ui.view.AdaptiveNavViewPager;
import com.alsatia.ielts.ui.view.CustomDialog;
import com.alsatia.ielts.ui.view.PassageTitleBar;
import com.alsatia.ielts.ui.view.PlayerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HttpTaskFactory;
import unnamed.ImageLoaderHolder;
import unnamed.ResponseCallback;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;

public class ListeningAnswerActivity extends AudioActivity{

    private long costTime;
    private boolean isSeeking;
    private PassageTitleBar titleBar;
    private ImageView incentiveImage;
    private RecyclerView questionNumList;
    private TextView answerCountText;
    private TextView answerTimeText;
    private AdaptiveNavViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private View backToPracticeButton;
    private String listeningId;
    private ListeningQuestionList questionList;
    private PlayerView audioPlayer;
    private ImageView listeningImage;

    private AnswerNumberAdapter questionNumAdapter;
    private boolean showingArticle;
    private int currentQuestion = 0;

    private View lookArticleButton;
    private ScrollView articleScrollView;
    private View articleLayout;
    private TextView practiceArticleText;
    private String title;

    /**
     * Opens the screen with the questions already loaded plus the time taken, so no request is
     * needed.
     */
    public static void start(Context context, String title, String ID, ListeningQuestionList data,long time){
        Intent intent = new Intent(context,ListeningAnswerActivity.class);
        intent.putExtra("ID",ID);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        intent.putExtra("time",time);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with only the ID; initData then fetches the questions.
     */
    public static void start(Context context, String title, String ID){
        Intent intent = new Intent(context,ListeningAnswerActivity.class);
        intent.putExtra("ID",ID);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        listeningId = getIntent().getStringExtra("ID");
        // These are read before the base onCreate, so the fields are set when it proceeds. Without
        // the data extra, costTime stays 0 until the fetch supplies it.
        if (getIntent().getExtras().containsKey("data")){
            questionList = getIntent().getParcelableExtra("data");
            costTime = getIntent().getLongExtra("time",0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_listening_answer;
    }

    @Override
    public void initViews() {
        // This is null when the screen was opened without the data extra; in that case setupPager
        // waits for initData's response.
        questionList = getIntent().getParcelableExtra("data");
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

        questionNumList = (RecyclerView) findViewById(R.id.rv_question_num_list);
        viewPager = (AdaptiveNavViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps audio events going to the fragment that is now on screen.
                ListeningBaseFragment fragment = (ListeningBaseFragment) pagerAdapter.getItem(position);
                setPlayerListener(fragment.getPlayerCallback());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        lookArticleButton.setOnClickListener(this);

        articleLayout = findViewById(R.id.article_layout);
        practiceArticleText = (TextView) findViewById(R.id.practice_article);
        backToPracticeButton = findViewById(R.id.back_to_practice);
        backToPracticeButton.setOnClickListener(this);
        articleScrollView = (ScrollView) findViewById(R.id.arcticle_scrollview);
        listeningImage = (ImageView) findViewById(R.id.listening_image);
        if (questionList != null){
            setupPager();
        }
        audioPlayer = (PlayerView) findViewById(R.id.audio_player);
        audioPlayer.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label here; progress set in code is labelled by
                // setProgress2.
                if (fromUser) {
                    audioPlayer.getPlayingTime().setText(StringUtils.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, playback is paused if the player is ready, then moved to the dropped
                // position.
                audioPlayer.getPlayingTime().setText(StringUtils.formatTime(seekBar.getProgress()));
                if (isPlayerReady()) {
                    pauseIfPlaying();
                }
                seekTo(seekBar.getProgress());
            }
        });
        audioPlayer.getControl().setOnClickListener(this);
    }

    /**
     * Needs questionList set and viewPager found; it is called from initViews or from the fetch
     * callback.
     */
    private void setupPager() {
        buildFragments();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            public ListeningBaseFragment getFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Swiping is off, so pages change only through the number strip.
        viewPager.setSlidingEnable(false);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, true);
        // Binds audio events to the first page, which is the one shown first.
        setPlayerListener(((ListeningBaseFragment) pagerAdapter.getItem(0)).getPlayerCallback());
        questionNumAdapter = new AnswerNumberAdapter(this,questionList.getQuestions());
        questionNumList.setAdapter(questionNumAdapter);
        questionNumAdapter.setOnNumberClickListener(new AnswerNumberAdapter.OnNumberClickListener() {
            @Override
            public void onNumberClick(int position) {
                // Ignored while the transcript is open. Moving to a different question stops the
                // audio, and exactly one question is marked checked so the strip highlights it.
                if (!showingArticle) {
                    if (currentQuestion != position) {
                        stopPlayback();
                    }
                    currentQuestion = position;
                    for (int i = 0; i < questionList.getQuestions().size(); i++) {
                        if (i == position) {
                            questionList.getQuestions().get(i).setChecked(true);
                        } else {
                            questionList.getQuestions().get(i).setChecked(false);
                        }
                    }
                    questionNumAdapter.setQuestions(questionList.getQuestions());
                    questionNumAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(position, true);
                }
            }
        });
    }


    /**
     * 创建 question 的 fragment
     */
    private void buildFragments() {
        ListeningBaseFragment fragment = null;

        int questionIndex = 1;
        // Question types map to fragments: 0 and 1 to ListeningMultiChoiceFragment, 2 to
        // SortQuestionFragment, 3 to ChoiceListFragment and 4 to ListeningTableFillFragment. Each
        // fragment is marked ready before it is bound with a 1-based index and the total count.
        for (ListeningQuestion listeningQuestion : questionList.getQuestions()) {

            switch (listeningQuestion.getQuestType()){
                case 0:
                case 1:
                    fragment = new ListeningMultiChoiceFragment();
                    break;
                case 2:
                    fragment = new SortQuestionFragment();
                    break;
                case 3:
                    fragment = new ChoiceListFragment();
                    break;
                case 4:
                    fragment = new ListeningTableFillFragment();
                    break;
            }

            if (fragment != null) {
                fragment.markReady();
                fragment.bindQuestion(listeningQuestion, questionIndex, questionList.getQuestions().size());
                fragments.add(fragment);
            }
            questionIndex++;
        }
        // Assumes at least one question; the first is checked to match the pager's first page.
        questionList.getQuestions().get(0).setChecked(true);
        // Counts right answers over the total; 7 right of 10 shows "7 / 10".
        int rightCount = 0;
        for (ListeningQuestion listeningQuestion : questionList.getQuestions()){
            if (listeningQuestion.isRight()){
                rightCount++;
            }
        }
        answerCountText.setText(rightCount + " / " + questionList.getQuestions().size());
        // costTime is narrowed to int for formatting.
        answerTimeText.setText(StringUtils.formatTime((int) costTime));

    }

    /**
     * Filled by buildFragments and read by the pager adapter. As a field initialiser, it exists
     * before any method runs.
     */
    private ArrayList<ListeningBaseFragment> fragments = new ArrayList<>();

    @Override
    public void initData() {
        // Fetches only when no questions came with the Intent.
        if (questionList == null){
            showLoading((ViewGroup) findViewById(R.id.container));
            HashMap<String, String> params = new HashMap<>();
            params.put("sysListeningID", listeningId);
            HttpTaskFactory.getTask().getWithParams("https://app.example/tpo/listening/findQuestions", params, new TokenRefreshCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleQuestions((ListeningQuestionList) data);
                }

                public void handleQuestions(ListeningQuestionList responseData) {
                    hideLoading();
                    // A code of 0 means success, and the response then also supplies costTime
                    // before the pager is built. Any other code shows the error view.
                    if (responseData.getCode() == 0) {
                        questionList = responseData.getData();
                        costTime = questionList.getCostTime();
                        setupPager();
                    }else {
                        showError((ViewGroup) findViewById(R.id.container));
                    }
                }

                @Override
                public void onError(String errorInfo) {
                    hideLoading();
                    showError((ViewGroup) findViewById(R.id.container));
                }
            }, ListeningQuestionList.class);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.look_article:
                // Opening the transcript while it is already open returns without reaching
                // super.onClick.
                if (!showingArticle) {
                    showArticle(questionList.getQuestions().get(currentQuestion).getSysListeningQuestID());
                    break;
                }
                return;
            case R.id.back_to_practice:
                hideArticle();
                break;
            case R.id.iv_control:
                // If audio is playing, it is paused. If the player is ready but not playing,
                // pause() is called. Otherwise the test's audio starts from its URL. The first two
                // cases return before super.onClick.
                if (isPlaying()) {
                    pauseIfPlaying();
                    return;
                }
                if (isPlayerReady()) {
                    pause();
                    return;
                }
                play(questionList.getAudioUrl());
                break;
        }
        super.onClick(view);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window.
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRetry() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sysListeningID", listeningId);

        // Deletes the stored answers for this test. On success, the test screen is relaunched with
        // 0, 0 and this one is finished; the response text is ignored. On failure, only a network
        // toast is shown.
        HttpTaskFactory.getTask().deleteWithParams("https://app.example/tpo/listening/deleteUserAnswer", params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleDeleteResult((String) data);
            }

            public void handleDeleteResult(String error) {
                ListeningActivity.launch(ListeningAnswerActivity.this,title,listeningId,0,0);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
            }

            @Override
            public void onError(String errorInfo) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();

            }
        }, String.class);
    }

    /**
     * 显示听力材料
     */
    public void showArticle(String listeningQuestionID) {
        // Question audio is stopped before showingArticle is set, so player events from this point
        // drive the transcript player.
        pauseIfPlaying();
        stopPlayback();
        showingArticle = true;
        articleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pw_push_in));
        articleLayout.setVisibility(View.VISIBLE);
        backToPracticeButton.setEnabled(true);
        // The image loads only when a URL exists; an empty transcript hides its text view.
        if (StringUtils.isNotEmpty(questionList.getImageUrl())) {
            ImageLoaderHolder.getInstance().loadImage(this, questionList.getImageUrl(), listeningImage);
        }
        if (StringUtils.isEmpty(questionList.getOrgText())) {
            practiceArticleText.setVisibility(View.GONE);
        } else {
            //设置听力材料
            practiceArticleText.setText(questionList.getOrgText());
        }
    }

    /**
     * 隐藏听力材料
     */
    public void hideArticle() {
        articleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pw_push_out));
        articleLayout.setVisibility(View.GONE);
        articleScrollView.scrollTo(0, 0);
        backToPracticeButton.setEnabled(false);
        // Resets the transcript player's progress, icon and time to zero before stopping.
        // showingArticle is cleared last, so until then player callbacks still update the
        // transcript player.
        setProgress2(0);
        audioPlayer.getControl().setImageResource(R.drawable.listening_play_bg);
        audioPlayer.getPlayingTime().setText(StringUtils.formatTime(0));
        pauseIfPlaying();
        stopPlayback();
        showingArticle = false;
    }

    /**
     * 获取听力题目的导航栏
     */
    public AdaptiveNavViewPager getViewPager() {
        return viewPager;
    }

    private CustomDialog retryDialog;

    /**
     * Back and retry do nothing while the transcript is open.
     */
    private PassageTitleBar.PassageClickListener titleBarListener = new PassageTitleBar.PassageClickListener() {
        @Override
        public void onBackClick() {
            if (!showingArticle) {
                onBackPressed();
            }
        }

        @Override
        public void onSheetClick(View view) {

        }

        @Override
        public void onRetryClick() {
            if (!showingArticle) {
                trackEvent(AnalyticsEvents.listingRedo);
                // One dialog is created on first use and reused. Its title and listener are set
                // again on each show, and onDestroy dismisses it.
                if (retryDialog == null) {
                    retryDialog = new CustomDialog(ListeningAnswerActivity.this);
                }
                retryDialog.setTitle(getString(R.string.dialog_retry_title)).setListener(new CustomDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        onRetry();
                        trackEvent(AnalyticsEvents.listingRedoConfirm);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
            }
        }
    };

    @Override
    protected void onProgress(int totalTime) {
        // Each player callback below follows the same split: the transcript player while
        // showingArticle is true, otherwise the current page's listener if one is bound.
        if (showingArticle) {
            setProgress2(totalTime);
        } else if (playerListener != null) {
            playerListener.onProgress(totalTime);
        }
    }

    @Override
    protected void onPlayPaused() {
        if (showingArticle) {
            setPlayIcon(false);
        } else if (playerListener != null) {
            playerListener.onPause();
        }
    }

    @Override
    protected void onPlayStopped() {
        if (showingArticle) {
            setPlayIcon(false);
            // A stop in transcript mode also disables seeking and resets progress to 0.
            audioPlayer.setSeekBarEnabled(false);
            setProgress2(0);
        } else if (playerListener != null) {
            playerListener.onCompletion();
        }
    }

    @Override
    protected void onPlayError(int stateCode, String errorMsg) {
        if (showingArticle) {
            setPlayIcon(false);
        } else if (playerListener != null) {
            playerListener.onError(stateCode, errorMsg);
        }
    }

    @Override
    protected void onBufferingUpdate(int totalTime) {
        if (showingArticle) {
            // The reported total sets both the duration label and the seek bar maximum, so
            // progress values share its unit.
            setTotalTime(totalTime);
        } else if (playerListener != null) {
            playerListener.onDuration(totalTime);
        }
    }

    @Override
    protected void onPlayStarted() {
        if (showingArticle) {
            setPlayIcon(true);
        } else if (playerListener != null) {
            playerListener.onStart();
        }
    }

    private int seekToPosition;
    @Override
    protected void onPlayCompleted() {
        super.onPlayCompleted();
        if (seekToPosition > 0 ){
            seekTo(seekToPosition);
            seekToPosition = 0;
        }
    }

    private void setPlayIcon(boolean isPlay) {
        // audioPlayer is found in initViews; these helpers do nothing before that.
        if (audioPlayer != null) {
            audioPlayer.getControl().setImageResource(isPlay ? R.drawable.listening_pause_bg : R.drawable.listening_play_bg);
        }
    }

    private void setTotalTime(int totalTime) {
        if (audioPlayer != null) {
            audioPlayer.getTotalTime().setText(StringUtils.formatTime(totalTime));
            audioPlayer.getSeekBar().setMax(totalTime);
        }
    }

    private void setProgress2(int currentTime) {
        if (audioPlayer != null) {
            audioPlayer.getPlayingTime().setText(StringUtils.formatTime(currentTime));
            audioPlayer.getSeekBar().setProgress(currentTime);
        }
    }
}
