/*
 * Runs one listening fill-in-the-blank question at a time from a SenFillDetailData passed in by
 * newInstance. initViews picks the starting question and calls showQuestion. An answered question
 * opens in review mode; an unanswered one opens for editing and starts a handler countdown that
 * plays the sentence audio when it ends. Tapping sure collects the blanks and posts them. On a
 * success code, showAnswerResult reveals the answer, translation, knowledge points and the next or
 * done button, and next advances questionIndex and repeats the cycle. currentQuestion,
 * questionIndex, countdown and the lazily created player are shared across these steps, and the
 * host activity must implement OnFillListener.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.moudle.listening.FillUserAnswerData;
import com.alsatia.specialbreak.moudle.listening.SenFillDetailData;
import com.alsatia.specialbreak.moudle.listening.SenFillQuestItemData;
import com.alsatia.specialbreak.moudle.listening.SenFillUploadItemData;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.WaveView;
import com.alsatia.specialbreak.view.fillblankview.FillBlankHighlighter;
import com.alsatia.specialbreak.view.fillblankview.SenFillView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer3;
import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.PageTracker;
import unnamed.PlayerListener;
import unnamed.RequestHeaders;
import unnamed.SoftKeyboardWatcher;
import unnamed.TokenRefreshCallback;

/**
 * 听力理解 > 听力填空
 */
public class SenFillDetailFragment3 extends BaseFragment2 implements View.OnClickListener, SoftKeyboardWatcher.KeyboardListener {
    private TextView indexText, sentenceText;
    private WaveView waveView;
    private RelativeLayout playButton, containerLayout;
    private TextView countdownText, backInfoText;
    private RecyclerView knowledgeRecycler;
    private SenFillKnowledgePointAdapter knowledgeAdapter;
    private LinearLayout wordDetailLayout, nextLayout, countdownLayout;
    private TextView translateText, nextText, doneText, sureText, learnGuideText;
    private SenFillView fillView;
    private Context context;
    private OnFillListener listener;
    private AnimationDrawable animDrawable;
    private TextView senDesText;
    private static final String ARG_DETAIL = "param1";
    private static final String ARG_INDEX = "param2";
    private static final int MSG_COUNTDOWN = 10001;
    /**
     * Length of the countdown shown before the audio plays automatically. It is reset at the start
     * of every question.
     */
    private static final int COUNTDOWN_SECONDS = 6;
    private SenFillDetailData detail;
    private int questionIndex;
    /**
     * Seconds left before auto-play. It reaches 0 only when the handler starts the audio, so
     * onPause and onResume use a value above 0 to mean auto-play has not happened yet.
     */
    private int countdown;
    private SenFillQuestItemData currentQuestion;
    private List<FillUserAnswerData> userAnswers, rightAnswers;
    private RelativeLayout rootLayout;
    private ImageView videoImage;
    private SoftKeyboardWatcher tipHelper;
    /**
     * Set in onStop and never cleared here. onResume restarts the countdown only once this is
     * true.
     */
    private boolean stopped = false;

    /**
     * Created on the first playAudio call, shared by all questions, and destroyed by
     * releasePlayback.
     */
    private AudioPlayer3 player;

    /**
     * Packs the detail and the starting question index into the fragment arguments, which onCreate
     * reads back.
     */
    public static SenFillDetailFragment3 newInstance(SenFillDetailData detail, int index) {
        SenFillDetailFragment3 fragment = new SenFillDetailFragment3();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DETAIL, detail);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detail = getArguments().getParcelable(ARG_DETAIL);
            questionIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_sen_fill_detail;
    }

    @Override
    protected void initViews(View v) {
        rootLayout = (RelativeLayout) v.findViewById(AppResources.IdRes.root_rela);
        waveView = (WaveView) v.findViewById(AppResources.IdRes.fragment_sen_fill_detail_play_audio_wv);
        playButton = (RelativeLayout) v.findViewById(AppResources.IdRes.fragment_sen_fill_detail_play_imagebtn);
        wordDetailLayout = (LinearLayout) v.findViewById(AppResources.IdRes.fragment_sen_fill_word_detail_rl);
        wordDetailLayout.setVisibility(View.GONE);
        indexText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_index_tv);
        sentenceText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_sen);
        senDesText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_sen_des);
        translateText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_word_translate);
        nextLayout = (LinearLayout) v.findViewById(AppResources.IdRes.fragment_sen_fill_next_ll);
        nextText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_next_tv);
        doneText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_done_tv);
        sureText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_sure_tv);
        learnGuideText = (TextView) v.findViewById(AppResources.IdRes.sen_fill_learn_guide);
        backInfoText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_backinfo_tv);
        containerLayout = (RelativeLayout) v.findViewById(AppResources.IdRes.fragment_sen_fill_container_rela);
        containerLayout.setOnClickListener(this);
        videoImage = (ImageView) v.findViewById(AppResources.IdRes.fragment_sen_fill_detail_vedio_img);
        countdownText = (TextView) v.findViewById(AppResources.IdRes.fragment_sen_fill_coundown_tv);
        countdownLayout = (LinearLayout) v.findViewById(AppResources.IdRes.fragment_sen_fill_coundown_lin);
        knowledgeRecycler = (RecyclerView) v.findViewById(AppResources.IdRes.sen_fill_kn_recy);
        knowledgeRecycler.setLayoutManager(new LinearLayoutManager(context));
        knowledgeRecycler.setNestedScrollingEnabled(false);
        knowledgeAdapter = new SenFillKnowledgePointAdapter(context, new ArrayList<>());
        knowledgeRecycler.setAdapter(knowledgeAdapter);
        fillView = (SenFillView) v.findViewById(AppResources.IdRes.fragment_sen_fill_blank_textview);
        fillView.setmQuestType(0);
        nextText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        backInfoText.setOnClickListener(this);
        senDesText.setOnClickListener(this);
        // The passed index must be within the question list. When the detail's status is 0, the
        // stored current question index replaces the passed index; otherwise the passed index is
        // used.
        if (detail != null && questionIndex < detail.getQuestionGuides().size()) {
            if (detail.getCurrStatus() == 0) {
                questionIndex = detail.getCurrQuestionIdx();
                currentQuestion = detail.getQuestionGuides().get(detail.getCurrQuestionIdx());
            } else {
                currentQuestion = detail.getQuestionGuides().get(questionIndex);
            }
            showQuestion(currentQuestion);
        }
        waveView.setInitialRadius(60);
        waveView.setDuration(2000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#FFA600"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        initTipHelper();
    }

    public void showQuestion(SenFillQuestItemData question) {
        // Each new question starts with the full countdown. The answer lists are rebuilt from
        // currentQuestion before they are given to fillView.
        countdown = COUNTDOWN_SECONDS;
        countdownLayout.setVisibility(View.VISIBLE);
        videoImage.setVisibility(View.GONE);
        buildRightAnswers();
        buildUserAnswers();
        showQuestionIndex();
        fillView.setUserAnswer(userAnswers);
        fillView.setRightAnswer(rightAnswers);
        if (question.getCurrStatus() == 1) {
            fillView.setContent4(question.getSentenceENTag(), SenFillView.EditMode.SHOW, true);
            // showAnswerResult makes next or done visible, and hideActions then hides them again,
            // so a question opened in review mode shows only the back button.
            showAnswerResult(userAnswers);
            hideActions();
            backInfoText.setVisibility(View.VISIBLE);
        } else {
            fillView.setContent4(question.getSentenceENTag(), SenFillView.EditMode.EDIT, true);
            // The first tick is sent at once and each later tick one second apart. Trace: 6
            // becomes 5 at once and shows "5秒", the label counts down to "1秒" by the 4th second,
            // and at the 5th second it reaches 0 and the audio starts.
            Message m = countdownHandler.obtainMessage();
            m.what = MSG_COUNTDOWN;
            m.obj = question.getAudioUrl();
            countdownHandler.sendMessage(m);
        }
    }

    public void showQuestionIndex() {
        //第（1/12）个
        String tip = String.format(getString(AppResources.StringRes.gra_quest_tip), detail.getQuestionGuides().size(), questionIndex + 1, detail.getQuestionGuides().size());
        // Colors the characters between the first ASCII "(" and the first "/". For "(3/12)" that
        // colors "3". The formatted text must contain "/", or endIndex is -1 and setSpan throws.
        int beginIndex = tip.indexOf("(") + 1;
        int endIndex = tip.indexOf("/");
        SpannableString spannable = new SpannableString(tip);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.black_color_content_6)), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        indexText.setText(spannable);
    }

    /**
     * Builds one entry per readable answer, numbered "0", "1" and so on, with its segment ID and
     * index and fixed cue-word and operation flags.
     */
    private void buildRightAnswers() {
        rightAnswers = new ArrayList<>();
        for (int i = 0; i < currentQuestion.getReadAbleAnswers().size(); i++) {
            String answer = currentQuestion.getReadAbleAnswers().get(i).getSysAnswer();
            FillUserAnswerData item = new FillUserAnswerData();
            item.setSysSegmentID(currentQuestion.getReadAbleAnswers().get(i).getSysSegmentID());
            item.setSysSegmentIdx(currentQuestion.getReadAbleAnswers().get(i).getSysSegmentIdx());
            item.setNo(i + "");
            item.setHasCueWord(0);
            item.setOperationflag(1);
            item.setAnswer(answer);

            rightAnswers.add(item);
        }
    }

    /**
     * User answer i is paired with the segment of readable answer i. There must be at least as
     * many readable answers as user answers, or get(i) throws.
     */
    private void buildUserAnswers() {
        userAnswers = new ArrayList<>();
        for (int i = 0; i < currentQuestion.getUserAnswers().size(); i++) {
            String answer = currentQuestion.getUserAnswers().get(i);
            FillUserAnswerData item = new FillUserAnswerData();
            item.setSysSegmentID(currentQuestion.getReadAbleAnswers().get(i).getSysSegmentID());
            item.setSysSegmentIdx(currentQuestion.getReadAbleAnswers().get(i).getSysSegmentIdx());
            item.setNo(i + "");
            item.setHasCueWord(0);
            item.setOperationflag(1);
            item.setAnswer(answer);

            userAnswers.add(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.fragment_sen_fill_next_tv) {
            // The next button is shown only when the current question is not the last (see
            // showAnswerResult), so questionIndex + 1 stays in range. Audio is stopped and the
            // result panel cleared before the next question's countdown starts.
            stopPlayback();
            hideActions();
            sureText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            wordDetailLayout.setVisibility(View.GONE);
            sentenceText.setText("");
            translateText.setText("");
            questionIndex++;
            currentQuestion = detail.getQuestionGuides().get(questionIndex);
            Animation animation = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.next_practice);
            containerLayout.startAnimation(animation);
            showQuestion(currentQuestion);
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_detail_play_imagebtn
                || v.getId() == AppResources.IdRes.fragment_sen_fill_sen_des) {
            // With no player yet, one is created and the audio starts. If it is playing, it is
            // stopped and restarted from the URL; otherwise startPlay resumes it. The play button
            // gets this listener only after the countdown ends, but the sentence text is clickable
            // at all times.
            if (player == null) {
                playAudio(currentQuestion.getAudioUrl());
            } else if (player.isPlaying()) {
                stopPlayback();
                playAudio(currentQuestion.getAudioUrl());
            } else {
                replayAudio();
            }
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_sure_tv) {
            // When collectAnswers returns false, nothing happens. Otherwise the buttons are hidden
            // while the request is in flight and the audio restarts at once.
            if (fillView.collectAnswers()) {
                hideActions();
                submitAnswers(fillView.getUserAnswer());
                stopPlayback();
                playAudio(currentQuestion.getAudioUrl());
            }
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_backinfo_tv) {
            stopPlayback();
            listener.onBackRequested();
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_done_tv) {
            // Done fires the finish event and destroys the player before handing control back to
            // the host.
            PageTracker.onEvent((Activity) context, StatItemConsatnt.LISTING_SENFILL_FINISH);
            releasePlayback();
            listener.onBackRequested();
        } else if (v.getId() == AppResources.IdRes.fragment_sen_fill_container_rela) {
            hideKeyboard();
        }
    }

    public void hideActions() {
        nextText.setVisibility(View.GONE);
        sureText.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        backInfoText.setVisibility(View.GONE);
    }

    public void showAnswerResult(List<FillUserAnswerData> userAnswers) {
        // Marking the question answered keeps onResume from restarting its countdown, and makes a
        // later showQuestion open it in review mode.
        currentQuestion.setCurrStatus(1);
        playButton.setVisibility(View.GONE);
        wordDetailLayout.setVisibility(View.VISIBLE);
        // The last question gets done and every earlier question gets next. Both branches first
        // hide all the action buttons.
        if (questionIndex >= detail.getQuestionGuides().size() - 1) {
            hideActions();
            doneText.setVisibility(View.VISIBLE);
        } else {
            hideActions();
            nextText.setVisibility(View.VISIBLE);
        }
        knowledgeAdapter.setData(currentQuestion.getKnowledgePoints());
        sentenceText.setText(FillBlankHighlighter.toSpannable(currentQuestion.getSentenceEN()));
        translateText.setText(FillBlankHighlighter.toSpannable(currentQuestion.getSentenceCN()));
        // Plays only while the detail's status is 0. playAudio does nothing if the audio is
        // already playing, so audio started by the sure click is not restarted here.
        if (detail.getCurrStatus() == 0) playAudio(currentQuestion.getAudioUrl());
        fillView.setUserAnswer(userAnswers);
        fillView.setContent4(currentQuestion.getSentenceENTag(), SenFillView.EditMode.SHOW, true);
        learnGuideText.setText(currentQuestion.getLearningGuide());
    }

    private void playAudio(String url) {
        if (player == null) {
            player = new AudioPlayer3(getActivity(), playerCallback, true);
        }
        // An empty URL, or a player that is already playing, makes this call do nothing, and no
        // animation starts.
        if (!TextUtils.isEmpty(url) && !player.isPlaying()) {
            player.playUrl(url);
            stopPlayAnim();
            startPlayAnim();
            waveView.start();
        }
    }

    public void replayAudio() {
        if (player == null) return;
        player.startPlay();
        waveView.start();
        // The speaker animation starts 500 ms after playback resumes, through a new Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlayAnim();
            }
        }, 500);
    }

    /**
     * Pause keeps the playback position, while stopPlayback below ends playback. The wave stops
     * even when no player exists.
     */
    private void pausePlayback() {
        waveView.stop();
        if (player == null) return;
        stopPlayAnim();
        player.pausePlay();
    }

    public void stopPlayback() {
        waveView.stop();
        if (player == null) return;
        stopPlayAnim();
        player.stopPlay();
    }

    /**
     * Destroys the player but leaves the field set. The onDestroy and done paths both call this.
     */
    private void releasePlayback() {
        if (player == null) return;
        stopPlayAnim();
        player.destroy();
    }

    /**
     * Only onComplete acts: it resets the speaker animation and the wave when the audio finishes.
     */
    private PlayerListener playerCallback = new PlayerListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onPrepared(int duration) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onComplete() {
            stopPlayAnim();
            waveView.stop();
        }

        @Override
        public void onError(int what, String extra) {
        }
    };

    private void submitAnswers(final List<FillUserAnswerData> answers) {
        // Fills the container ID into the save URL and sends a segment ID, index and answer for
        // each filled blank, wrapped into JSON with the group and question IDs.
        String url = String.format(ApiConfig.saveEnSenFillUrl, detail.getContainerID());
        ArrayList<SenFillUploadItemData> fillData = new ArrayList<>();
        for (FillUserAnswerData item : answers) {
            SenFillUploadItemData uploadItem = new SenFillUploadItemData();
            uploadItem.setSysSegmentID(item.getSysSegmentID());
            uploadItem.setSysSegmentIdx(item.getSysSegmentIdx());
            uploadItem.setUserAnswer(item.getAnswer());
            fillData.add(uploadItem);
        }
        String data = SaveDataBuilder.buildSenFillJson(detail.getGroupID(), currentQuestion.getSysQuestionID(), currentQuestion.getUserQuestionID(), fillData);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), url, data, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((BaseParcelableModel) result);
            }

            public void handleResponse(BaseParcelableModel response) {
                // Code 0 shows the result using the answers that were submitted. Any other code,
                // or a network error, shows a toast and restores the sure button so the user can
                // resubmit.
                if (response.getCode() == 0) {
                    showAnswerResult(answers);
                } else {
                    showError(context.getString(AppResources.StringRes.net_errror));
                }
            }

            @Override
            public void onError(String errorCode) {
                if (context != null) {
                    showError(context.getString((AppResources.StringRes.net_errror)));
                }
            }

        }, BaseParcelableModel.class);
    }

    /**
     * Shows the message as a tip toast, then leaves sure as the only visible action and enables
     * it.
     */
    public void showError(String msg) {
        ToastUtils.showTipToast(context, msg);
        hideActions();
        sureText.setVisibility(View.VISIBLE);
        sureText.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement OnFillListener, or attaching throws. The context kept here is
        // also used for toasts, tracking and the adapter.
        if (context instanceof OnFillListener) {
            listener = (OnFillListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before auto-play, playback is stopped; after it, playback is paused so the position is
        // kept.
        if (countdown > 0) {
            stopPlayback();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown only after onStop, for an unanswered question with an audio URL.
        // It continues from the remaining count rather than resetting to 6.
        if (countdown > 0 && currentQuestion.getCurrStatus() != 1) {
            if (currentQuestion != null && !TextUtils.isEmpty(currentQuestion.getAudioUrl())) {
                if (stopped) {
                    Message m = countdownHandler.obtainMessage();
                    m.what = MSG_COUNTDOWN;
                    m.obj = currentQuestion.getAudioUrl();
                    countdownHandler.sendMessage(m);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // Drops the pending tick, so the countdown freezes while the fragment is stopped.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
    }

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Each tick takes one second off. The audio URL travels in msg.obj and is
                    // copied into the next tick.
                    countdown--;
                    if (countdown < 1) {
                        countdownLayout.setVisibility(View.GONE);
                        videoImage.setVisibility(View.VISIBLE);
                        // The play button gets a click listener only once the countdown ends;
                        // while it runs, the listener is removed.
                        playButton.setOnClickListener(SenFillDetailFragment3.this);
                        playAudio((String) msg.obj);
                    } else {
                        Message mm = countdownHandler.obtainMessage();
                        mm.obj = msg.obj;
                        mm.what = MSG_COUNTDOWN;
                        countdownHandler.sendMessageDelayed(mm, 1000);
                        countdownText.setText(countdown + "秒");
                        playButton.setOnClickListener(null);
                    }
                    break;
            }
        }
    };

    /**
     * 开始动画
     */
    public void startPlayAnim() {
        if (senDesText != null) {
            // Uses the right compound drawable (index 2), which must be an AnimationDrawable or
            // the cast throws. If there is none, it is skipped.
            animDrawable = (AnimationDrawable) senDesText.getCompoundDrawables()[2];
        }
        if (animDrawable != null) {
            animDrawable.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopPlayAnim() {
        if (senDesText != null) {
            animDrawable = (AnimationDrawable) senDesText.getCompoundDrawables()[2];
        }
        if (animDrawable != null) {
            // Goes back to frame 0 before stopping, so the icon rests on its first frame.
            animDrawable.selectDrawable(0);
            animDrawable.stop();
        }
        if (waveView != null) waveView.stop();
    }

    /**
     * 软键盘显示隐藏监听
     */

    public void initTipHelper() {
        // Watches the root layout for the soft keyboard. The next layout is hidden while the
        // keyboard is shown and shown again when it hides.
        tipHelper = new SoftKeyboardWatcher(getActivity(), rootLayout);
        tipHelper.addListener(this);
    }

    @Override
    public void onKeyboardShown(int keyboardHeightInPx) {
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the back and done buttons so the host can leave this question view.
     */
    public interface OnFillListener {
        void onBackRequested();
    }
}
