/*
 * Shows one sentence-fill listening question from a KeyInfoData and walks the user through it. For
 * an unanswered question, a Handler counts down once per second and then plays the question audio.
 * The user fills the blanks in a SenFillView, and confirming posts the answers to the server; on
 * success the sentence, the result and a next or done button appear. currentQuestion,
 * questionIndex, countdown and the lazily created audio player are shared across the click
 * handler, the countdown Handler and the lifecycle callbacks. The host activity must implement
 * NextButtonListener, and a keyboard watcher hides the bottom bar while the soft keyboard is up.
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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.alsatia.specialbreak.moudle.listening.KeyInfoData;
import com.alsatia.specialbreak.moudle.listening.KeyInfoQuestionData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.WaveView;
import com.alsatia.specialbreak.view.fillblankview.FillBlankHighlighter;
import com.alsatia.specialbreak.view.fillblankview.SenFillView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer3;
import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.PlayerListener;
import unnamed.RequestHeaders;
import unnamed.SoftKeyboardWatcher;
import unnamed.TokenRefreshCallback;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SenFillDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SenFillDetailFragment extends BaseFragment2 implements View.OnClickListener, SoftKeyboardWatcher.KeyboardListener {

    /**
     * Bundle keys for the Parcelable KeyInfoData and the starting question index.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Question set read from the arguments; its getQuestionGuides list is what questionIndex
     * indexes into.
     */
    private KeyInfoData keyInfo;
    /**
     * Both answer lists are rebuilt from currentQuestion on every showQuestion call.
     */
    private List<FillUserAnswerData> userAnswers;
    private List<FillUserAnswerData> rightAnswers;
    private KeyInfoQuestionData currentQuestion;
    /**
     * For a new paper (getCurrStatus 0), initViews replaces the argument value with
     * getCurrQuestionIdx.
     */
    private int questionIndex;
    /**
     * Created on the first playAudio call and destroyed by releaseAudio.
     */
    private AudioPlayer3 audioPlayer;

    /**
     * The handler decrements before it tests, so the label shows 5 down to 1 and the audio starts
     * about five seconds after the first, undelayed tick.
     */
    private static final int MAX_COUNTDOWN_SECONDS = 6;
    /**
     * Message code for countdown ticks; onStop removes pending messages with this code.
     */
    private static final int WHAT_COUNTDOWN = 0x2711;


    /**
     * Set in onStop, so onResume only restarts the countdown after a real stop and not on the
     * first resume after the view is created.
     */
    private boolean wasStopped = false;
    private RelativeLayout rootRela;
    private TextView indexText;
    private LinearLayout wordDetailLayout;
    private TextView sentenceText;
    private TextView translateText;
    private TextView nextText;
    private TextView doneText;
    private TextView sureText;
    private SenFillView blankView;
    private RelativeLayout playImageLayout;
    private LinearLayout nextLayout;
    private RelativeLayout containerRela;
    private LinearLayout transLayout;
    private LinearLayout studyGuideLayout;
    private LinearLayout knowledgePointLayout;
    private TextView learnGuideText;
    private WaveView waveView;
    private ImageView videoImage;
    private TextView countdownText;
    private LinearLayout countdownLayout;
    /**
     * Seconds left in the countdown; onPause reads it to choose between pausePlayback and
     * stopPlayback.
     */
    private int countdown;
    /**
     * Taken each time from the right-hand compound drawable of sentenceDesText.
     */
    private AnimationDrawable animDrawable;
    private TextView sentenceDesText;
    private TextView backInfoText;


    /**
     * Host activity, cast in onAttach; told when the user leaves the question.
     */
    private NextButtonListener listener;

    private RecyclerView knRecycler;
    private SenFillKnowledgePointAdapter knAdapter;


    public SenFillDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SenFillDetailFragment.
     */
    public static SenFillDetailFragment newInstance(KeyInfoData param1, int param2) {
        // param2 only matters for a paper that was already answered, because initViews swaps in
        // the server's current index for a new paper.
        SenFillDetailFragment fragment = new SenFillDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments keyInfo stays null, and initViews then shows no question.
        if (getArguments() != null) {
            keyInfo = getArguments().getParcelable(ARG_PARAM1);
            questionIndex = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_sen_fill_detail;
    }

    @Override
    protected void initViews(View view) {
        rootRela = (RelativeLayout) view.findViewById(AppResources.IdRes.root_rela);
        waveView = (WaveView) view.findViewById(AppResources.IdRes.fragment_sen_fill_detail_play_audio_wv);
        playImageLayout= (RelativeLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_detail_play_imagebtn);
        wordDetailLayout = (LinearLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_word_detail_rl);
        // The word detail, translation, guide and knowledge panels start hidden; showAnswerResult
        // reveals the word detail.
        wordDetailLayout.setVisibility(View.GONE);
        indexText = (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_index_tv);
        sentenceText = (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_sen);
        sentenceDesText= (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_sen_des);
        sentenceDesText .setText(AppResources.StringRes.view_original);
        translateText = (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_word_translate);
        nextLayout= (LinearLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_next_ll);
        nextText = (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_next_tv);
        doneText = (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_done_tv);
        sureText= (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_sure_tv);
        sureText.setText(AppResources.StringRes.see_answer);
        learnGuideText= (TextView) view.findViewById(AppResources.IdRes.sen_fill_learn_guide);

        backInfoText= (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_backinfo_tv);
        containerRela= (RelativeLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_container_rela);
        transLayout= (LinearLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_trans_lin);
        transLayout.setVisibility(View.GONE);
        studyGuideLayout= (LinearLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_study_guide_lin);
        studyGuideLayout.setVisibility(View.GONE);
        knowledgePointLayout= (LinearLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_knowledge_point_lin);
        knowledgePointLayout.setVisibility(View.GONE);
        videoImage= (ImageView) view.findViewById(AppResources.IdRes.fragment_sen_fill_detail_vedio_img);
        countdownText= (TextView) view.findViewById(AppResources.IdRes.fragment_sen_fill_coundown_tv);
        countdownLayout= (LinearLayout) view.findViewById(AppResources.IdRes.fragment_sen_fill_coundown_lin);

        knRecycler = (RecyclerView) view.findViewById(AppResources.IdRes.sen_fill_kn_recy);
        // context is the field set in onAttach, which runs before the views are built.
        knRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        knRecycler.setNestedScrollingEnabled(false);
        // The adapter starts with an empty list, and nothing in this class fills it.
        knAdapter = new SenFillKnowledgePointAdapter(context, new ArrayList<>());
        knRecycler.setAdapter(knAdapter);

        blankView= (SenFillView) view.findViewById(AppResources.IdRes.fragment_sen_fill_blank_textview);
        blankView.setNotCheck(true);
        blankView.setmQuestType(2);

        // playImageLayout gets no listener here; the countdown handler detaches it while ticking
        // and attaches it once the countdown ends.
        nextText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        backInfoText.setOnClickListener(this);
        containerRela.setOnClickListener(this);
        sentenceDesText.setOnClickListener(this);


        // The question is only shown when the index falls inside the guides list. For example,
        // with 10 guides an index of 10 shows nothing.
        if (keyInfo != null && questionIndex < keyInfo.getQuestionGuides().size()){
            // A new paper resumes at the server's current index and ignores the index passed in.
            if (keyInfo.getCurrStatus() == 0){   //新的试卷
                questionIndex=keyInfo.getCurrQuestionIdx();
                currentQuestion=keyInfo.getQuestionGuides().get(questionIndex);
            }else { //答过的试卷
                currentQuestion=keyInfo.getQuestionGuides().get(questionIndex);
            }
            showQuestion(currentQuestion);
        }


        waveView.setInitialRadius(60);
        waveView.setDuration(2000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#FFA600"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());

        // rootRela must already be found, because the keyboard watcher is attached to it.
        initGuide();
    }

    /**
     * The answer builders read currentQuestion and not the parameter, so callers must assign
     * currentQuestion first.
     */
    public void showQuestion(KeyInfoQuestionData question){
        countdown=MAX_COUNTDOWN_SECONDS;
        countdownLayout.setVisibility(View.VISIBLE);
        videoImage.setVisibility(View.GONE);
        buildRightAnswers();
        buildUserAnswers();
        showProgressTip();

        // An answered question goes straight to read-only mode with its result and sends no
        // countdown message.
        if (question.getCurrStatus() == 1){//已作答
            blankView.setUserAnswer(userAnswers);
            blankView.setRightAnswer(rightAnswers);
            blankView.setContent4(question.getSentenceENTag(), SenFillView.EditMode.NO_CHECK_EDIT, true);
            showAnswerResult(userAnswers);
            hideActionButtons();
            backInfoText.setVisibility(View.VISIBLE);
        }else {//未作答
            blankView.setUserAnswer(userAnswers);
            blankView.setRightAnswer(rightAnswers);
            blankView.setContent4(question.getSentenceENTag(), SenFillView.EditMode.EDIT, true);
            // The audio URL travels in msg.obj so the handler can play it once the countdown
            // reaches zero.
            Message message= countdownHandler.obtainMessage();
            message.what=WHAT_COUNTDOWN;
            message.obj=question.getAudioUrl();
            countdownHandler.sendMessage(message);
        }
    }

    public void showProgressTip(){
        // The format arguments are the total, the 1-based position and the total again.
        String text=String.format(getString(AppResources.StringRes.gra_quest_tip),keyInfo.getQuestionGuides().size(),(questionIndex+1),keyInfo.getQuestionGuides().size());
        // The grey span runs from just after the first "(" to the first "/". For example, text
        // ending in "(3/10)" greys only "3", so the format must put "(" before "/".
        int greyColorStart=text.indexOf("(")+1;
        int greyColorEnd=text.indexOf("/");

        SpannableString s=new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.black_color_content_6)),greyColorStart,greyColorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexText.setText(s);
    }

    /**
     * Adds one entry per readable answer, numbered "0", "1", … by position with the getSysAnswer
     * text, so entry order must match blank order.
     */
    private void buildRightAnswers() {
        rightAnswers = new ArrayList<>();

        for (int i = 0; i< currentQuestion.getReadAbleAnswers().size(); i++){
            String rightA= currentQuestion.getReadAbleAnswers().get(i).getSysAnswer();
            FillUserAnswerData answerData = new FillUserAnswerData();
            answerData.setNo(""+i);
            answerData.setHasCueWord(0);
            answerData.setOperationflag(1);
            answerData.setAnswer(rightA);
            rightAnswers.add(answerData);
        }

    }

    /**
     * Builds entries of the same shape from the raw user answer strings; the list is empty when
     * the question has no stored answers.
     */
    private void buildUserAnswers() {
        userAnswers = new ArrayList<>();
        for (int i = 0; i< currentQuestion.getUserAnswers().size(); i++){
            String userAnswer= currentQuestion.getUserAnswers().get(i);

            FillUserAnswerData answerData = new FillUserAnswerData();
            answerData.setNo(""+i);
            answerData.setHasCueWord(0);
            answerData.setOperationflag(1);
            answerData.setAnswer(userAnswer);

            userAnswers.add(answerData);
        }

    }

    @Override
    public void onClick(View v) {

        // Next is only made visible when a further question exists (see showAnswerResult), so the
        // index increment stays in range.
        if (v.getId() == AppResources.IdRes.fragment_sen_fill_next_tv){
            pausePlayback();
            hideActionButtons();
            sureText.setVisibility(View.VISIBLE);
            playImageLayout.setVisibility(View.VISIBLE);
            wordDetailLayout.setVisibility(View.GONE);
            sentenceText.setText("");
            translateText.setText("");
            // The index and currentQuestion are updated before showQuestion because the answer
            // builders read currentQuestion.
            questionIndex++;
            currentQuestion = keyInfo.getQuestionGuides().get(questionIndex);
            showQuestion(currentQuestion);
        }else if(v.getId() == AppResources.IdRes.fragment_sen_fill_detail_play_imagebtn || v.getId() == AppResources.IdRes.fragment_sen_fill_sen_des){
            if (audioPlayer == null){
                playAudio(currentQuestion.getAudioUrl());
            }else {
                if(audioPlayer.isPlaying()){
                    pausePlayback();
                    playAudio(currentQuestion.getAudioUrl());
                }else {
                    pauseAudio();
                }
            }
        }else if (v.getId() == AppResources.IdRes.fragment_sen_fill_sure_tv){
            // A tap is ignored until every blank has an answer.
            if(blankView.isAllFilled()){
                // The buttons stay hidden while the request runs; showError brings back the
                // confirm button if it fails.
                hideActionButtons();
                submitAnswers(blankView.getUserAnswer());
                pausePlayback();
                playAudio(currentQuestion.getAudioUrl());
            }
        }else if (v.getId() == AppResources.IdRes.fragment_sen_fill_backinfo_tv){
            // Stops the audio but keeps the player, then hands control to the host.
            pausePlayback();
            listener.showNextButton();
        }else if (v.getId() == AppResources.IdRes.fragment_sen_fill_done_tv){
            // Destroys the player before handing control to the host, because this question set is
            // finished.
            releaseAudio();
            listener.showNextButton();
        }else if (v.getId() == AppResources.IdRes.fragment_sen_fill_container_rela){
            // Tapping the empty container area dismisses the soft keyboard.
            hideKeyboard();
        }
    }

    /**
     * Callers hide all four buttons first and then show the one that fits the new state.
     */
    public void hideActionButtons(){
        nextText.setVisibility(View.GONE);
        sureText.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        backInfoText.setVisibility(View.GONE);
    }

    public void showAnswerResult(List<FillUserAnswerData> userAnswers){
        // Marking the question answered locally stops onResume from restarting its countdown.
        currentQuestion.setCurrStatus(1);
        playImageLayout.setVisibility(View.GONE);
        wordDetailLayout.setVisibility(View.VISIBLE);
        // A last question shows done and any other shows next. For example, with 10 guides, index
        // 9 meets 9 and shows done.
        if(questionIndex>= keyInfo.getQuestionGuides().size()-1){
            hideActionButtons();
            doneText.setVisibility(View.VISIBLE);
        }else {
            hideActionButtons();
            nextText.setVisibility(View.VISIBLE);
        }
        sentenceText.setText(FillBlankHighlighter.toSpannable(currentQuestion.getSentenceEN()));
        translateText.setText(currentQuestion.getSentenceEN());


        // Audio plays automatically only for a new paper; revisiting an answered paper stays
        // silent.
        if(keyInfo.getCurrStatus() == 0){ //没有做过题
            playAudio(currentQuestion.getAudioUrl());
        }

        // Redraws the blanks read-only with the answers that were just submitted.
        blankView.setUserAnswer(userAnswers);
        blankView.setContent4(currentQuestion.getSentenceENTag(), SenFillView.EditMode.NO_CHECK_EDIT, true);
        learnGuideText.setText(currentQuestion.getSentenceENTag());
    }

    /**
     * Creates the player even when the URL is empty; an empty URL or audio that is already playing
     * makes the call a no-op.
     */
    private void playAudio(String url) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer3(getActivity(), audioListener);
        }
        if (!TextUtils.isEmpty(url) && !audioPlayer.isPlaying()) {
            audioPlayer.playUrl(url);
            startAnimation();
            waveView.start();
        }
    }

    /**
     * Calls startPlay on the existing player and does nothing when none exists. The sentence
     * animation starts 500 ms later, and only when the word detail panel is showing.
     */
    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.startPlay();
            if (wordDetailLayout.getVisibility() == View.VISIBLE){
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                },500);
            }

            waveView.start();
        }
    }

    /**
     * Calls pausePlay on the player; onPause uses this once the countdown has finished.
     */
    public void stopPlayback() {
        waveView.stop();
        if (audioPlayer != null) {
            resetAnimation();
            audioPlayer.pausePlay();
        }
    }

    /**
     * Calls stopPlay on the player; used when navigating, submitting and pausing during the
     * countdown.
     */
    public void pausePlayback() {
        waveView.stop();
        if (audioPlayer != null) {
            resetAnimation();
            audioPlayer.stopPlay();
        }
    }

    /**
     * Called by the done button and by onDestroy.
     */
    private void releaseAudio() {
        if (audioPlayer != null) {
            resetAnimation();
            audioPlayer.destroy();
        }
    }

    private void submitAnswers(final List<FillUserAnswerData> userAnswers) {

        // The endpoint takes the container ID, and the answers are sent as plain strings in blank
        // order.
        String url= String.format(ApiConfig.saveKeyWordDictationUrl,keyInfo.getContainerID());
        ArrayList<String> anlist= new ArrayList<>();
        for (FillUserAnswerData i: userAnswers
                ) {
            anlist.add(i.getAnswer());
        }
        String entity= SaveDataBuilder.buildKeyWordJson(keyInfo.getGroupID(),currentQuestion.getSysQuestionID(),currentQuestion.getUserQuestionID(),anlist);

        // The response is parsed as BaseParcelableModel; code 0 means success.
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), url, entity, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseParcelableModel) o);
            }

            public void handleResponse(BaseParcelableModel response) {
                if (response.getCode() == 0) {
                    // Shows the result using the list that was submitted, not a fresh read from
                    // blankView.
                    showAnswerResult(userAnswers);
                } else {
                    showError(context.getString(AppResources.StringRes.net_errror));
                }
            }

            @Override
            public void onError(String error) {
                // A null context would make getString fail, so the error is dropped when no
                // context is set.
                if (context != null) {
                    showError(context.getString(AppResources.StringRes.net_errror));
                }
            }

        }, BaseParcelableModel.class);
    }

    /**
     * Shows only the confirm button, re-enabled, so the user can resubmit the same answers.
     */
    private void showError(String msg) {
        ToastUtils.showTipToast(context, msg);
        hideActionButtons();
        sureText.setVisibility(View.VISIBLE);
        sureText.setEnabled(true);
    }

    /**
     * Set in onAttach; used for strings, toasts and the layout manager.
     */
    private Context context;

    /**
     * A host that does not implement NextButtonListener causes a RuntimeException at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof NextButtonListener) {
            listener = (NextButtonListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown only resumes for an unanswered question with seconds left and an audio
        // URL, and only after onStop. It continues from the remaining value: stopped at 3, the
        // immediate tick shows 2.
        if (countdown > 0 && currentQuestion.getCurrStatus() != 1){
            if (currentQuestion != null && !TextUtils.isEmpty(currentQuestion.getAudioUrl())){
                if (wasStopped){
                    Message message= countdownHandler.obtainMessage();
                    message.what=WHAT_COUNTDOWN;
                    message.obj=currentQuestion.getAudioUrl();
                    countdownHandler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped through stopPlay during the countdown and through pausePlay after
        // it.
        if (countdown > 0){
            pausePlayback();
        }else {
            stopPlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped=true;
        // Removing pending ticks freezes countdown at its current value until onResume.
        countdownHandler.removeMessages(WHAT_COUNTDOWN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAudio();
    }

    /**
     * Only onComplete does anything: it resets the speaker animation and the wave.
     */
    private PlayerListener audioListener = new PlayerListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onPrepared(int videoWidth) {

        }

        @Override
        public void onProgress(int total) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onComplete() {
            resetAnimation();
        }

        @Override
        public void onError(int errorCode, String msg) {

        }
    };

    public void startAnimation() {
        if (sentenceDesText != null) {
            // Index 2 is the right-hand compound drawable, and it must be an AnimationDrawable for
            // this cast to work.
            animDrawable = (AnimationDrawable) sentenceDesText.getCompoundDrawables()[2];
        }
        if (animDrawable != null) {
            animDrawable.start();
        }
    }

    public void resetAnimation() {
        if (sentenceDesText != null) {
            animDrawable = (AnimationDrawable) sentenceDesText.getCompoundDrawables()[2];
        }
        if (animDrawable != null) {
            // Goes back to frame 0 before stopping, so the icon returns to its resting image.
            animDrawable.selectDrawable(0);
            animDrawable.stop();
        }
        if (waveView!=null){
            waveView.stop();
        }
    }

    private SoftKeyboardWatcher guideOverlay;

    public void initGuide() {
        // Watches rootRela for soft keyboard changes and reports them to this fragment.
        guideOverlay = new SoftKeyboardWatcher(getActivity(), rootRela);

        guideOverlay.addListener(this);
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        // Hides the bottom action bar while the keyboard is up so it does not sit above the
        // keyboard.
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the host activity; called when the user leaves this question through
     * back-info or done.
     */
    public interface NextButtonListener {
        void showNextButton();
    }

    // Counts down once per second, then starts the question audio
    private Handler countdownHandler = new Handler() {
        // Each tick decrements countdown. Above zero it reposts itself one second later with the
        // same URL. At zero it swaps the countdown for the video image, enables the play tap and
        // plays the URL.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_COUNTDOWN:
                    countdown--;
                    if (countdown < 1){
                        countdownLayout.setVisibility(View.GONE);
                        videoImage.setVisibility(View.VISIBLE);
                        // The play area only becomes tappable once the countdown ends.
                        playImageLayout.setOnClickListener(SenFillDetailFragment.this);
                        playAudio((String)msg.obj);
                    }else {
                        Message message= countdownHandler.obtainMessage();
                        message.obj=msg.obj;
                        message.what=WHAT_COUNTDOWN;
                        countdownHandler.sendMessageDelayed(message,1000);
                        // Shows the remaining seconds followed by a unit suffix.
                        countdownText.setText(String.valueOf(countdown).concat("秒"));
                        playImageLayout.setOnClickListener(null);
                    }
                    break;
            }
        }
    };
}
