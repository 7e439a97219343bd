/*
 * Runs a sentence fill-in-the-blank listening exercise one question at a time, using the
 * SenFillDetailData passed in the arguments. initViews picks the starting question. showQuestion
 * draws its blanks and, for an unanswered question, starts a six-second countdown on
 * countdownHandler that ends by playing the question audio. The confirm button collects the blanks
 * and posts them to the server; on a zero result code, showAnswerResult shows the English
 * sentence, translation, knowledge points and either a next or a done button. currentIndex,
 * currentQuestion and countdown are shared by the click handler, the countdown messages and the
 * lifecycle callbacks, and one AudioPlayer3 is created on first play and destroyed by done or
 * onDestroy.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.FillUserAnswerData;
import com.alsatia.specialbreak.moudle.listening.SenFillDetailData;
import com.alsatia.specialbreak.moudle.listening.SenFillQuestItemData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.WaveView;
import com.alsatia.specialbreak.view.fillblankview.FillBlankHighlighter;
import com.alsatia.specialbreak.view.fillblankview.SenFillView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.AudioPlayer3;
import unnamed.PlayerListener;
import unnamed.RequestHeaders;
import unnamed.SoftKeyboardWatcher;
import unnamed.TokenRefreshCallback;

/**
 * [Summary]
 * 句子填空详情Fragment
 */
public class SenFillDetailFragment2 extends BaseFragment2 implements View.OnClickListener, SoftKeyboardWatcher.KeyboardListener {

    // 倒计时消息
    private static final int MSG_COUNTDOWN = 10001;
    // 倒计时时长
    private static final int COUNTDOWN_SECONDS = 6;
    // Fragment传递参数标志
    private static final String ARG_DATA = "param1";
    private static final String ARG_INDEX = "param2";
    // 当前题目序号
    private int currentIndex;
    /**
     * Seconds left before the audio plays by itself; showQuestion resets it to COUNTDOWN_SECONDS,
     * each countdown message lowers it by one, and onResume and onPause read it to tell whether
     * the countdown is still running.
     */
    private int countdown;
    // 句子填空详情模型
    private SenFillDetailData detailData;
    // 句子填空题模型
    private SenFillQuestItemData currentQuestion;
    /**
     * Host activity, set in onAttach; the back and done buttons ask it to go back.
     */
    private OnFragmentActionListener listener;
    // ----------界面控件----------
    private LinearLayout wordDetailLayout;
    private RelativeLayout containerLayout;
    private LinearLayout nextLayout;
    private TextView backInfoText;
    private TextView doneText;
    private TextView sureText;
    private TextView nextText;
    private RecyclerView knowledgeRecycler;
    private SenFillView blankView;
    private RelativeLayout playButton;
    private WaveView waveView;
    private TextView indexText;
    private SenFillKnowledgePointAdapter knowledgeAdapter;
    private TextView sentenceText;
    private TextView sentenceDesText; // 句子原文
    private TextView translateText;
    private TextView learnGuideText;
    private LinearLayout countdownLayout;
    private ImageView videoImage;
    private LinearLayout knowledgePointLayout;
    private TextView countdownText;
    private RelativeLayout rootLayout;
    // ----------------------------
    private List<FillUserAnswerData> rightAnswers;
    /**
     * Answer lists handed to blankView; userAnswers is rebuilt from currentQuestion on every
     * showQuestion, while rightAnswers is assigned only in buildRightAnswers.
     */
    private List<FillUserAnswerData> userAnswers;
    /**
     * Stored in onAttach, which runs before initViews, so the layout manager and adapter built
     * there get a non-null context.
     */
    private Context context;
    private SoftKeyboardWatcher tutorialGuide;
    /**
     * Frame animation read again from the end drawable of sentenceDesText each time startAnimation
     * or stopAnimation runs.
     */
    private AnimationDrawable audioAnimation;
    /**
     * Drives the countdown: each MSG_COUNTDOWN message carries the audio URL in obj and posts a
     * copy one second later until countdown drops below 1.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_COUNTDOWN:
                    // Example: showQuestion sets countdown to 6 and sends the first message at
                    // once; ticks at 0, 1, 2, 3 and 4 seconds leave 5 down to 1 and show that
                    // text, and the sixth tick, about five seconds in, leaves 0 and plays the
                    // audio.
                    countdown--;
                    if (countdown < 1){
                        countdownLayout.setVisibility(View.GONE);
                        videoImage.setVisibility(View.VISIBLE);
                        // The play button gets its click listener only here, once the countdown
                        // ends; the else branch clears it, so audio can't be started from that
                        // button during the countdown.
                        playButton.setOnClickListener(SenFillDetailFragment2.this);
                        playAudio((String) msg.obj);
                    }else{
                        // A new message is needed because the handled one is recycled after
                        // handleMessage returns; the URL is copied across so the final tick knows
                        // what to play.
                        Message newMsgLand = countdownHandler.obtainMessage();
                        newMsgLand.obj = msg.obj;
                        newMsgLand.what = SenFillDetailFragment2.MSG_COUNTDOWN;
                        countdownHandler.sendMessageDelayed(newMsgLand, 1000);
                        countdownText.setText(String.valueOf(countdown) + "秒");
                        playButton.setOnClickListener(null);
                    }
                    break;
            }
        }
    };
    /**
     * 音频播放监听
     */
    private PlayerListener audioListener = new PlayerListener() {
        @Override
        public void onStart() {
        }
        @Override
        public void onPause() {
        }
        @Override
        public void onPrepared(int duration) {
        }
        @Override
        public void onProgress(int currentPosition) {
        }
        @Override
        public void onError(int errorType, String errorMsg) {
        }
        // Only this callback acts: when playback finishes, the speaker animation and the wave
        // stop.
        @Override
        public void onComplete() {
            stopAnimation();
        }
    };
    /**
     * 音频播放控制器
     */
    private AudioPlayer3 audioPlayer;
    // 是否执行过onStop
    private boolean wasStopped = false;

    public SenFillDetailFragment2() {
        // Required empty public constructor
    }

    /**
     * Puts the detail data and the chosen question index into the arguments, so a fragment the
     * system rebuilds from its Bundle gets them back in onCreate.
     */
    public static SenFillDetailFragment2 newInstance(SenFillDetailData item, int selectedIndex) {
        SenFillDetailFragment2 fragment = new SenFillDetailFragment2();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, item);
        args.putInt(ARG_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read before initViews; the index may later be replaced by the data's own current
            // index.
            detailData = getArguments().getParcelable(ARG_DATA);
            currentIndex = getArguments().getInt(ARG_INDEX);
        }

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_sen_fill_detail;
    }

    @Override
    protected void initViews(View rootView) {
        // Looks up each view; the word detail and knowledge point panels start hidden and are
        // shown by showAnswerResult.
        rootLayout = rootView.findViewById(AppResources.IdRes.root_rela);
        waveView = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_detail_play_audio_wv);
        playButton = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_detail_play_imagebtn);
        wordDetailLayout = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_word_detail_rl);
        wordDetailLayout.setVisibility(View.GONE);
        indexText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_index_tv);
        sentenceText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_sen);
        sentenceDesText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_sen_des);
        sentenceDesText.setText("英文原文：");
        translateText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_word_translate);
        nextLayout = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_next_ll);
        nextText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_next_tv);
        doneText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_done_tv);
        sureText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_sure_tv);
        learnGuideText = rootView.findViewById(AppResources.IdRes.sen_fill_learn_guide);
        backInfoText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_backinfo_tv);
        containerLayout = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_container_rela);
        knowledgePointLayout = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_knowledge_point_lin);
        knowledgePointLayout.setVisibility(View.GONE);
        videoImage = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_detail_vedio_img);
        countdownText = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_coundown_tv);
        countdownLayout = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_coundown_lin);

        knowledgeRecycler = rootView.findViewById(AppResources.IdRes.sen_fill_kn_recy);
        // Nested scrolling is off, so the knowledge list scrolls with its parent instead of on its
        // own.
        knowledgeRecycler.setLayoutManager(new LinearLayoutManager(context));
        knowledgeRecycler.setNestedScrollingEnabled(false);
        knowledgeAdapter = new SenFillKnowledgePointAdapter(context, new ArrayList<>());
        knowledgeRecycler.setAdapter(knowledgeAdapter);

        blankView = rootView.findViewById(AppResources.IdRes.fragment_sen_fill_blank_textview);
        blankView.setNotCheck(true);
        blankView.setmQuestType(1);

        // All of these share onClick, which tells them apart by view id; the play button is wired
        // in countdownHandler once the countdown ends, not here.
        nextText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        backInfoText.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        // Tapping the original-text label takes the same branch as the play button.
        sentenceDesText.setOnClickListener(this);

        // 显示问题
        if (detailData != null && currentIndex < detailData.getQuestionGuides().size()) {
            // The bounds check above uses the argument index. When the set's status is 0, the
            // index is then replaced by getCurrQuestionIdx; otherwise the index passed in by
            // newInstance is kept.
            if (detailData.getCurrStatus() == 0) {
                // 根据当前问题序号重新定位索引
                currentIndex = detailData.getCurrQuestionIdx();
                currentQuestion = detailData.getQuestionGuides().get(currentIndex);
            } else {
                currentQuestion = detailData.getQuestionGuides().get(currentIndex);
            }

            showQuestion(currentQuestion);
        }

        // Each wave pulse starts from radius 60, lasts 2000 ms and is drawn filled.
        waveView.setInitialRadius(60f);
        // 动画时长
        waveView.setDuration(2000);
        waveView.setStyle(Paint.Style.FILL);
        // 画笔颜色
        waveView.setColor(Color.parseColor("#FFA600"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        // The keyboard watcher is created after rootLayout is assigned, because it observes that
        // view.
        initGuide();
    }

    /**
     * [Summary]
     * 显示填空题
     *
     * @param questionItem
     */
    public void showQuestion(SenFillQuestItemData questionItem) {
        // Answers are built from the currentQuestion field rather than the parameter, so callers
        // must assign currentQuestion first; every caller here passes that same object. The
        // countdown label is shown and the play image hidden until the countdown ends.
        countdown = COUNTDOWN_SECONDS;
        countdownLayout.setVisibility(View.VISIBLE);
        videoImage.setVisibility(View.GONE);
        buildUserAnswers();
        updateIndexText();

        // Status 1 marks an answered question. showAnswerResult lays out the result and shows next
        // or done, but the lines after it hide every button and show only back, so a finished
        // question opened again offers only a way back.
        if (questionItem.getCurrStatus() == 1) {
            // 已完成试题，直接显示结果
            blankView.setUserAnswer(userAnswers);
            blankView.setRightAnswer(rightAnswers);
            // 显示填空题
            blankView.setContent4(questionItem.getSentenceCNTag(),
                    SenFillView.EditMode.NO_CHECK_EDIT, true);
            showAnswerResult(userAnswers);
            hideButtons();
            backInfoText.setVisibility(View.VISIBLE);
        } else {
            blankView.setUserAnswer(userAnswers);
            blankView.setRightAnswer(rightAnswers);
            // 显示填空题
            blankView.setContent4(questionItem.getSentenceCNTag(),
                    SenFillView.EditMode.EDIT, true);
            // 新建消息，执行倒计时操作
            Message message = countdownHandler.obtainMessage();
            // The audio URL rides in obj through every tick, so the tick that ends the countdown
            // plays this question's audio.
            message.what = SenFillDetailFragment2.MSG_COUNTDOWN;
            message.obj = questionItem.getAudioUrl();
            // Sent without delay, so the first decrement happens at once.
            countdownHandler.sendMessage(message);
        }
    }

    /**
     * [Summary]
     * 更新题目序号文字
     */
    public void updateIndexText() {
        // The format gets the total, the 1-based position and the total again. The colored span
        // runs from just after the first "(" to the first "/", so for text containing "(3/10)"
        // only the 3 is colored. Without a "(" the span starts at 0, and the string must contain a
        // "/" or setSpan throws.
        String indexData = String.format(getString(AppResources.StringRes.gra_quest_tip),
                detailData.getQuestionGuides().size(), currentIndex + 1, detailData.getQuestionGuides().size());
        int start = indexData.indexOf("(") + 1;
        int end = indexData.indexOf("/");
        SpannableString spannableString = new SpannableString(indexData);
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(AppResources.ColorRes.black_color_content_6)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexText.setText(spannableString);
    }

    /**
     * 构造标准答案数组
     */
    private void buildRightAnswers() {
        // Turns each readable answer's system answer into a FillUserAnswerData numbered by
        // position as a string ("0", "1", …), the same numbering buildUserAnswers uses, so blank i
        // matches in both lists.
        rightAnswers = new ArrayList<>();
        FillUserAnswerData revb;
        for (int i = 0; i < currentQuestion.getReadAbleAnswers().size(); i++) {
            String answer = currentQuestion.getReadAbleAnswers().get(i).getSysAnswer();
            revb = new FillUserAnswerData();
            revb.setNo("" + i);
            revb.setHasCueWord(0);
            revb.setOperationflag(1);
            revb.setAnswer(answer);
            rightAnswers.add(revb);
        }
    }

    /**
     * 构造用户答案数组
     */
    private void buildUserAnswers() {
        // A new list each time, so answers from an earlier question never carry over; an empty
        // user answer list gives an empty list.
        userAnswers = new ArrayList<>();
        FillUserAnswerData revb;
        for (int i = 0; i < currentQuestion.getUserAnswers().size(); i++) {
            String answer = currentQuestion.getUserAnswers().get(i);
            revb = new FillUserAnswerData();
            revb.setNo("" + i);
            revb.setHasCueWord(0);
            revb.setOperationflag(1);
            revb.setAnswer(answer);
            userAnswers.add(revb);
        }
    }

    @Override
    public void onClick(View v) {
        // Next is made visible only by showAnswerResult when the current question isn't the last,
        // so currentIndex + 1 stays inside the list here.
        if(v.getId() == AppResources.IdRes.fragment_sen_fill_next_tv){
            // 下一题
            pausePlayback();
            hideButtons();
            sureText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            wordDetailLayout.setVisibility(View.GONE);
            sentenceText.setText("");
            translateText.setText("");
            // 更新当前题目信息
            currentIndex++;
            currentQuestion = detailData.getQuestionGuides().get(currentIndex);
            showQuestion(currentQuestion);
        } else if ( v.getId() == AppResources.IdRes.fragment_sen_fill_detail_play_imagebtn
                || v.getId() == AppResources.IdRes.fragment_sen_fill_sen_des
                ) {
            // The first tap creates the player and plays. If audio is playing, it is stopped and
            // played again from its URL; otherwise pauseAudio calls startPlay on the existing
            // player.
            if (audioPlayer == null) {
                // 点击播放，如果是第一次
                playAudio(currentQuestion.getAudioUrl());
            } else {
                if (audioPlayer.isPlaying()) {
                    pausePlayback();
                    playAudio(currentQuestion.getAudioUrl());
                } else {
                    pauseAudio();
                }
            }
        } else if(v.getId() == AppResources.IdRes.fragment_sen_fill_sure_tv){
            // 确认
            boolean valid = blankView.collectAnswers();
            // Buttons are hidden before the request so confirm can't be sent twice; on success
            // showAnswerResult shows next or done, and on failure showError brings confirm back.
            // Audio is stopped and replayed at once, without waiting for the reply.
            if(valid){
                hideButtons();
                submitAnswers(blankView.getUserAnswer());
                pausePlayback();
                // 播放音频
                playAudio(currentQuestion.getAudioUrl());
            }
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_backinfo_tv) {
            // Back stops audio but keeps the player, whereas done destroys it before leaving.
            pausePlayback();
            // 返回按钮
            listener.onBackRequested();
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_done_tv) {
            // 完成按钮
            releaseAudio();
            // 退出
            listener.onBackRequested();
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_container_rela) {
            // 点父容器，收起键盘
            hideKeyboard();
        }
    }

    /**
     * 隐藏button
     */
    public void hideButtons(){
        // Hides all four action buttons; callers then show the one that fits the new state.
        nextText.setVisibility(View.GONE);
        sureText.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        backInfoText.setVisibility(View.GONE);
    }

    /**
     * [Summary]
     * 显示答题结果
     * @param userPostAnswers 用户输入答案
     */
    public void showAnswerResult(List<FillUserAnswerData> userPostAnswers) {
        // Marks the question answered in the shared model, so showQuestion and onResume treat it
        // as finished from now on.
        currentQuestion.setCurrStatus(1);
        playButton.setVisibility(View.GONE);
        wordDetailLayout.setVisibility(View.VISIBLE);

        // Example: with 10 questions, index 9 gives 9 >= 9 and shows done, while index 8 shows
        // next.
        if (currentIndex >= detailData.getQuestionGuides().size() - 1) {
            // 最后一道题后，显示完成按钮
            hideButtons();
            doneText.setVisibility(View.VISIBLE);
        } else {
            // 不是最后一道题，显示下一题按钮
            hideButtons();
            nextText.setVisibility(View.VISIBLE);
        }

        knowledgeAdapter.setData(currentQuestion.getKnowledgePoints());
        // The English sentence goes through FillBlankHighlighter to become styled text; the
        // translation is set as plain text.
        sentenceText.setText(FillBlankHighlighter.toSpannable(currentQuestion.getSentenceEN()));
        translateText.setText(currentQuestion.getSentenceCN());

        // Plays only when the set's status is 0; after confirm, playAudio skips because audio is
        // already playing.
        if (detailData.getCurrStatus() == 0) {
            playAudio(currentQuestion.getAudioUrl());
        }

        blankView.setUserAnswer(userPostAnswers);
        // 显示填空题
        blankView.setContent4(currentQuestion.getSentenceCNTag(),
                SenFillView.EditMode.NO_CHECK_EDIT, true);

        learnGuideText.setText(currentQuestion.getLearningGuide());
    }

    /**
     * [Summary]
     * 播放音频
     */
    private void playAudio(String audioUrl) {
        // Creates the player on first use and reuses it afterwards. Nothing plays for a null or
        // empty URL or while audio is playing, so calls from both the countdown end and confirm
        // don't restart it.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer3(getActivity(), audioListener);
        }
        if (!TextUtils.isEmpty(audioUrl) && !audioPlayer.isPlaying()) {
            audioPlayer.playUrl(audioUrl);
            startAnimation();
            waveView.start();
        }
    }

    /**
     * 继续播放音频
     */
    public void pauseAudio() {
        // Calls startPlay on an existing player and starts the wave; with no player it does
        // nothing. The speaker animation starts 500 ms later, and only while the result panel is
        // visible.
        if (audioPlayer != null) {
            audioPlayer.startPlay();
            if (wordDetailLayout.getVisibility() == View.VISIBLE) {
                // The Handler is created on the calling thread, which is the UI thread when this
                // runs from onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                }, 500);
            }
            waveView.start();
        }
    }

    /**
     * 暂停播放
     */
    public void stopAudio() {
        // Calls pausePlay, whereas pausePlayback calls stopPlay; the wave stops even before any
        // player exists.
        waveView.stop();
        if (audioPlayer != null) {
            stopAnimation();
            audioPlayer.pausePlay();
        }
    }


    /**
     * Calls stopPlay; used before changing questions, before replaying, before going back, and
     * from onPause while the countdown is running.
     */
    public void pausePlayback() {
        waveView.stop();
        if (audioPlayer != null) {
            stopAnimation();
            audioPlayer.stopPlay();
        }
    }

    /**
     * 释放播放器
     */
    private void releaseAudio() {
        // Stops the animation and destroys the player; used by done and onDestroy.
        if (audioPlayer != null) {
            stopAnimation();
            audioPlayer.destroy();
        }
    }

    /**
     * 提交答案
     *
     * @param userPostAnswers 用户输入答案
     */
    private void submitAnswers(final List<FillUserAnswerData> userPostAnswers) {

        // 提交答案
        String url = String.format(ApiConfig.saveKeyWordDictationUrl, detailData.getContainerID());
        // Only the answer strings are sent, in blank order; numbering and flags stay local.
        ArrayList<String> answerData = new ArrayList<>();
        for (FillUserAnswerData item: userPostAnswers) {
            answerData.add(item.getAnswer());
        }

        // The body ties the answers to the group, the system question id and the user question id.
        String body = SaveDataBuilder.buildKeyWordJson(detailData.getGroupID(),
                                                        currentQuestion.getSysQuestionID(),
                                                        currentQuestion.getUserQuestionID(),
                                                        answerData);


        // The callback runs when the reply arrives. A result code of 0 counts as saved; any other
        // code, or a request error, shows the network error toast and brings confirm back.
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), url, body,
        new TokenRefreshCallback<BaseParcelableModel>() {
            @Override
            public void onSuccess(BaseParcelableModel data) {
                handleResult(data);
            }

            public void handleResult(BaseParcelableModel submitResult) {
                if (submitResult.getCode() == 0) {
                    // 提交成功
                    showAnswerResult(userPostAnswers);
                } else {
                    // 提交失败
                    showError(context.getString(AppResources.StringRes.net_errror));
                }
            }

            @Override
            public void onError(String errMsg) {
                // Skips the toast while context is null.
                if (context != null) {
                    showError(context.getString(AppResources.StringRes.net_errror));
                }
            }
        }, BaseParcelableModel.class);
    }

    private void showError(String errorMsg) {
        // Shows only the confirm button, enabled, so the same answers can be sent again.
        ToastUtils.showTipToast(context, errorMsg);
        hideButtons();
        sureText.setVisibility(View.VISIBLE);
        sureText.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement OnFragmentActionListener or attaching throws, so listener is
        // non-null once attached.
        if (context instanceof OnFragmentActionListener) {
            listener = (OnFragmentActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown only after a real onStop, which removed the pending tick, and
        // only for an unanswered question with an audio URL. It continues from the seconds left.
        // On the first resume wasStopped is false and showQuestion has already sent the first
        // tick; nothing here sets it back to false.
        if (countdown > 0){
            if (countdown > 0 && currentQuestion.getCurrStatus() != 1 &&
                    currentQuestion != null &&
                    !TextUtils.isEmpty(currentQuestion.getAudioUrl()) &&
                    wasStopped) {
                Message message2 = countdownHandler.obtainMessage();
                message2.what = MSG_COUNTDOWN;
                message2.obj = currentQuestion.getAudioUrl();
                countdownHandler.sendMessage(message2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the countdown runs, audio is stopped with stopPlay; after it ends, pausePlay is
        // used. The countdown itself keeps ticking until onStop.
        if(countdown > 0) {
            pausePlayback();
        } else {
            stopAudio();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
        // Removes the pending tick, so the countdown freezes and can't start audio while hidden;
        // onResume sends a new tick.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the fragment is destroyed.
        releaseAudio();
    }


    //---------------音频开启停止动画
    // 开始动画
    public void startAnimation() {
        if (sentenceDesText != null) {
            // Index 2 of getCompoundDrawables is the right-hand drawable; it must be an
            // AnimationDrawable or the cast throws, and with none set the start is skipped.
            audioAnimation = (AnimationDrawable) sentenceDesText.getCompoundDrawables()[2];
        }
        if (audioAnimation != null) {
            audioAnimation.start();
        }
    }

    // 停止动画
    public void stopAnimation() {
        if (sentenceDesText != null) {
            audioAnimation = (AnimationDrawable) sentenceDesText.getCompoundDrawables()[2];
        }
        if (audioAnimation != null) {
            // Goes back to frame 0 before stopping, so the icon rests on its first frame rather
            // than where it stopped.
            audioAnimation.selectDrawable(0);
            audioAnimation.stop();
        }

        if (waveView != null) {
            // 停止声音波
            waveView.stop();
        }
    }

    // 初始化引导
    public void initGuide() {
        // Watches rootLayout for the soft keyboard; the callbacks below hide nextLayout while the
        // keyboard is open and show it again when it closes.
        tutorialGuide = new SoftKeyboardWatcher(getActivity(), rootLayout);
        tutorialGuide.addListener(this);
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Activity要实现该接口
     */
    public interface OnFragmentActionListener {
        void onBackRequested();
    }
}
