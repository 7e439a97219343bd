/*
 * Plays a listening passage's audio alongside its image and titles, then hands off to a question
 * fragment when the user starts answering. initData fetches the question list, prefetches the
 * passage and question audio, and starts playback. Before the start, player callbacks drive this
 * screen's play button, seek bar and time labels. After the start, the same callbacks go to
 * playerListener instead. The started flag switches between the two modes, and resetForReplay
 * switches back, with savedProgress and pendingResume restoring the paused position.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.model.listening.ListeningQuestion;
import com.alsatia.ielts.model.listening.ListeningQuestionList;
import com.alsatia.ielts.ui.AudioActivity;
import com.alsatia.ielts.ui.view.PassageTitleBar;

import java.util.HashMap;

import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.ImageLoaderHolder;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;

public class ListeningActivity extends AudioActivity {

    private ImageView playPauseButton;
    private SeekBar progressBar;
    private ImageView listeningImage;
    private PassageTitleBar titleBar;
    private TextView titleEnView;
    private TextView titleCnView;
    private View startView;
    private View contentView;
    private TextView currentTimeView;
    private TextView durationView;
    private int savedProgress; // 进入答题时保存的进度，用于之后恢复
    private boolean started; // 是否已经进入答题页面
    private boolean pendingResume; // 重新加载音频后，开始播放时是否需要暂停
    private WindowManager windowManager;
    private View fullscreenView;
    private String title;
    private String listeningId;
    private int currentIndex;
    private int finishedStatus;

    private ListeningQuestionList questionList;

    /**
     * showType 2 opens the answer screen directly, and any other value opens this activity with
     * that value stored as finishedStatus. Only showType 1 passes an index, for example index 3 is
     * sent as 2.
     */
    public static void launch(Activity context, String title, String id, int index, int showType) {
        if (showType == 2) {
            ListeningAnswerActivity.start(context, title, id);
            context.overridePendingTransition(R.anim.left_in, R.anim.left_out);

        } else {
            Intent intent = new Intent(context, ListeningActivity.class);
            intent.putExtra("ID", id);
            intent.putExtra("title", title);
            intent.putExtra("finishedStatus", showType);
            if (showType == 1) {//当前指针减1
                intent.putExtra("index", index - 1);
            }
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        listeningId = getIntent().getStringExtra("ID");
        // Falls back to 0 whenever launch added no index, which happens for every showType except
        // 1.
        currentIndex = getIntent().getIntExtra("index", 0);
        finishedStatus = getIntent().getIntExtra("finishedStatus", 0);

        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_listening;
    }

    @Override
    public void initViews() {
        titleBar = (PassageTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(title);
        titleBar.setIsShowCenterTitle(false);
        titleBar.setIsShowSheetLayout(false);
        titleBar.setOnTitleBarClickListener(titleBarListener);
        titleEnView = (TextView) findViewById(R.id.tv_title_en);
        titleCnView = (TextView) findViewById(R.id.tv_title_cn);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_bt);
        playPauseButton.setOnClickListener(this);
        durationView = (TextView) findViewById(R.id.duration);
        currentTimeView = (TextView) findViewById(R.id.current_progress);
        currentTimeView.setText("00:00");
        progressBar = (SeekBar) findViewById(R.id.progressbar);
        progressBar.setProgress(0);
        // The bar stays disabled until the first progress callback enables it, so it cannot be
        // dragged before playback reports progress.
        progressBar.setEnabled(false);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here, because player-driven changes already go
                // through updateProgress.
                if (fromUser) {
                    currentTimeView.setText(StringUtils.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动完毕后设定播放时间
                currentTimeView.setText(StringUtils.formatTime(seekBar.getProgress()));
                // A ready player is paused before the seek, and the seek uses the bar value, whose
                // maximum is the duration from onBufferingUpdate.
                if (isPlayerReady()) {
                    pauseIfPlaying();
                }
                seekTo(seekBar.getProgress());
            }
        });
        startView = findViewById(R.id.start);
        startView.setOnClickListener(this);
        startView.setEnabled(true);
        listeningImage = (ImageView) findViewById(R.id.listening_image);
        listeningImage.setOnClickListener(this);
        contentView = findViewById(R.id.content);
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        showLoading((ViewGroup) findViewById(R.id.container));
        HashMap<String, String> params = new HashMap<>();
        params.put("sysListeningID", listeningId);
        // The listening id is sent as sysListeningID. Both a failed request and a response with a
        // non-zero code end with the error view in the container.
        HttpTaskFactory.getTask().request("https://app.example/tpo/listening/findQuestions", params, new TokenRefreshCallback<ListeningQuestionList>() {
            @Override
            public void onSuccess(ListeningQuestionList data) {
                showQuestions(data);

            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showError((ViewGroup) findViewById(R.id.container));
            }

            public void showQuestions(ListeningQuestionList data) {
                hideLoading();
                contentView.setVisibility(View.VISIBLE);
                // Code 0 means usable data, and from this point the screen is kept on while the
                // passage plays.
                if (data.getCode() == 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    questionList = data.getData();
                    titleEnView.setText(questionList.getTitleEN());
                    titleCnView.setText(questionList.getTitleCN());
                    ImageLoaderHolder.getInstance().loadImage(getApplicationContext(), questionList.getImageUrl(), listeningImage);
                    //播放音组
                    DownloadManager.getInstance(getApplicationContext()).getFileWithPriority(questionList.getAudioUrl(), null, 0);
                    play(questionList.getAudioUrl());
                    playPauseButton.setImageResource(R.drawable.listening_pause_bg);//设置播放按钮状态
                    // Queues each question's own audio through the download manager the same way
                    // as the passage audio, skipping questions whose audio url is empty.
                    for (ListeningQuestion question : questionList.getQuestions()
                    ) {
                        if (StringUtils.isNotEmpty(question.getAudioUrl())) {
                            DownloadManager.getInstance(getApplicationContext()).getFileWithPriority(question.getAudioUrl(), null, 0);
                        }
                    }
                    if (finishedStatus == 1) {
                        startView.setEnabled(true);
                    }
                } else {
                    showError((ViewGroup) findViewById(R.id.container));
                }
            }
        }, ListeningQuestionList.class);
    }

    private void updateProgress(int progress) {
        currentTimeView.setText(StringUtils.formatTime(progress));
        progressBar.setProgress(progress);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_pause_bt:
                if (isPlaying()) {
                    pauseIfPlaying();
                } else if (isPlayerReady()) {
                    pause();
                } else {
                    // With no ready player, the passage audio is loaded again from its url.
                    play(questionList.getAudioUrl());
                }
                break;
            case R.id.start: //开始答题
                // The first tap saves the seek bar position for onPlayReset and calls stopPlayback
                // while started is still false, so a stop callback raised during that call updates
                // this screen. Later taps return early and never reach super.onClick.
                if (!started) {
                    pendingResume = false;
                    savedProgress = progressBar.getProgress();
                    stopPlayback();
                    started = true;
                    // If the questions have not loaded yet, the mode still switches, but no
                    // fragment is shown.
                    if (questionList != null && questionList.getQuestions() != null) {
                        showQuestionFragment();
                        startView.setEnabled(false);
                    }

                    trackEvent(AnalyticsEvents.listingStart);
                    break;
                }
                return;
            case R.id.listening_image: //点放大图
                showFullscreenImage();
                break;
        }
        super.onClick(v);
    }


    public void showQuestionFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out);

        // Clears each choice whose tag is not in the user's answer string: with answer "AC",
        // choice B is unchecked while A and C keep their state.
        ListeningQuestion questionTemp = questionList.getQuestions().get(currentIndex);
        for (ChoiceData choiceData : questionTemp.getQuestChoices()) {
            if (!questionTemp.getUserAnswer().contains(choiceData.getChoiceTag())) {
                choiceData.setChecked(false);
            }
        }

        ListeningPracticeFragment listeningPracticeFragment = new ListeningPracticeFragment();
        listeningPracticeFragment.init(title, questionList.getQuestions(), currentIndex, questionList.getCostTime());
        transaction.replace(R.id.content, listeningPracticeFragment);
        // commitAllowingStateLoss lets the swap go ahead even after state has been saved, though
        // that saved state will not include it.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the loaded list and the time spent to the answer screen, then finishes this one so
     * going back does not return here.
     */
    public void openAnswerPage(long costTime) {
        ListeningAnswerActivity.start(this, title, listeningId, questionList, costTime);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
    }

    /**
     * Every player callback below follows one rule: before the start it updates this screen, and
     * after the start it forwards to playerListener if one is set.
     */
    @Override
    protected void onPlayStarted() {
        if (!started) {
            playPauseButton.setImageResource(R.drawable.listening_pause_bg);
            // pendingResume is set by resetForReplay, so reloaded audio is paused as soon as it
            // starts, and only once.
            if (pendingResume) {
                pauseIfPlaying();
                pendingResume = false;
            }
        } else {
            if (playerListener != null) {
                playerListener.onStart();
            }
        }

    }

    @Override
    protected void onProgress(int progress) {
        if (!started) {
            progressBar.setEnabled(true);
            updateProgress(progress);
        } else {
            if (playerListener != null) {
                playerListener.onProgress(progress);
            }
        }

    }

    @Override
    protected void onPlayPaused() {
        if (!started) {
            playPauseButton.setImageResource(R.drawable.listening_play_bg);
        } else {
            if (playerListener != null) {
                playerListener.onPause();
            }
        }

    }

    @Override
    protected void onPlayStopped() {
        if (!started) {
            progressBar.setEnabled(false);
            updateProgress(0);
            playPauseButton.setImageResource(R.drawable.listening_play_bg);
        } else {
            if (playerListener != null) {
                playerListener.onCompletion();
            }
        }

    }

    @Override
    protected void onPlayError(int where, String cause) {
        if (!started) {
            playPauseButton.setImageResource(R.drawable.listening_play_bg);
        } else {
            if (playerListener != null) {
                playerListener.onError(where, cause);
            }
        }

    }

    /**
     * The reported duration sets both the total-time label and the seek bar's maximum, so progress
     * values map directly onto the bar.
     */
    @Override
    protected void onBufferingUpdate(int duration) {
        if (!started) {
            durationView.setText(StringUtils.formatTime(duration));
            progressBar.setMax(duration);
        } else {
            if (playerListener != null) {
                playerListener.onDuration(duration);
            }
        }

    }

    /**
     * Shows the image in a full-screen view added directly to the window manager above the
     * activity, and either the back key or a tap removes it.
     */
    public void showFullscreenImage() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = 0;// 设置窗口动画为空，这里必须是style的id，而不是anim的id
        layoutParams.windowAnimations = R.style.fullscreen_imageview_anim;//设置窗口动画为自定义的动画
        fullscreenView = View.inflate(this, R.layout.fullscreen_imageview, null);
        // The view has to be focusable to receive the back key through its key listener.
        fullscreenView.setFocusableInTouchMode(true);
        ImageView fullscreenImageView = (ImageView) fullscreenView.findViewById(R.id.fullscreen_imageview);
        ImageLoaderHolder.getInstance().loadImage(this, questionList.getImageUrl(), fullscreenImageView);
        windowManager.addView(fullscreenView, layoutParams);
        fullscreenView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {//监听返回键
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    windowManager.removeView(fullscreenView);
                    result = true;
                }
                return result;
            }
        });

        fullscreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(fullscreenView);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while answering reports completion to playerListener.
        if (started) {
            if (playerListener != null) {
                playerListener.onCompletion();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return while answering, pause() is called on a ready player.
        if (started) {
            if (isPlayerReady()) {
                pause();
            }
        }
    }

    @Override
    protected void onPlayReset() {
        // Restores the passage to the position saved when answering began, but only outside
        // answering mode.
        if (!started) {
            player.seekTo(savedProgress);
        }
    }

    /**
     * Switches back to listening mode. The audio is reloaded, and pendingResume makes
     * onPlayStarted pause it at once. The seek bar stays disabled until progress arrives.
     */
    public void resetForReplay() {
        started = false;
        pendingResume = true;
        play(questionList.getAudioUrl());
        startView.setEnabled(true);
        progressBar.setEnabled(false);
        playPauseButton.setImageResource(R.drawable.listening_play_bg);
    }

    /**
     * Only the back click is handled here, and sheet and retry clicks do nothing on this screen.
     */
    private PassageTitleBar.PassageClickListener titleBarListener = new PassageTitleBar.PassageClickListener() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onSheetClick(View view) {

        }

        @Override
        public void onRetryClick() {

        }
    };
}
