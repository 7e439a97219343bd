/*
 * Runs a word-spelling dictation one question at a time from a WordDictationList, starting at the
 * list's current question index. For each question it plays the audio, lets the user fill the
 * missing letters in CustomInputLayout, posts the typed word to the server, and on success shows
 * the word, phonetic symbol and translation with a Next or Done button. The Sure button and
 * onLettersReady both submit through submitAnswer, where answeredIds stops a question from being
 * posted twice and a failed request removes the question ID again so the user can retry. Done
 * calls the host's OnWordMeasureListener, which onAttach requires. A keyboard watcher hides the
 * bottom bar while the soft keyboard is open.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.listening.WordDictationList;
import com.alsatia.specialbreak.moudle.listening.WordSpellQuestItemData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.CustomInputLayout;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.WaveView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageTracker;
import unnamed.PlayerListener;
import unnamed.AudioPlayer3;
import unnamed.RequestHeaders;
import unnamed.SoftKeyboardWatcher;
import unnamed.TokenRefreshCallback;

public class WordSpellFragment extends BaseFragment2 implements View.OnClickListener,
        CustomInputLayout.LetterListener,
        SoftKeyboardWatcher.KeyboardListener {

    /**
     * Bundle key that newInstance writes and onCreate reads for the dictation list.
     */
    private static final String ARG_WORD_LIST = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CustomInputLayout inputLayout;
    private RelativeLayout containerLayout;
    private RelativeLayout detailLayout;
    private RelativeLayout playButton;
    private LinearLayout bottomLayout;
    private TextView chineseText;
    private TextView wordText;
    private TextView phoneticText;
    private TextView nextButton;
    private TextView doneButton;
    private WaveView waveView;
    private TextView sureButton;
    private TextView indexText;
    private WordDictationList dictationList;
    private Context context;
    private String groupId;
    private int currentIndex;
    private AudioPlayer3 mediaPlayer;
    private WordSpellQuestItemData currentQuestion;
    public List<Integer> positions;//题目中要填的字母的坐标
    private String unusedText1;
    private String unusedText2;
    private TextView unusedText3;
    private OnWordMeasureListener hostListener;
    private RelativeLayout detailRoot;

    private SoftKeyboardWatcher keyboardHelper;
    private int keyboardHeight;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * System question IDs that were already submitted or are still being sent; submitAnswer checks
     * this list first.
     */
    private ArrayList<String> answeredIds = new ArrayList<>();

    /**
     * The full word as last delivered by onLettersReady, with each blank position filled; it stays
     * null until the first delivery.
     */
    private char[] typedChars;

    /**
     * Only onComplete acts: it resets the phonetic icon animation to its first frame and stops the
     * wave animation that playAudio started.
     */
    private PlayerListener mediaListener = new PlayerListener() {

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
            // getCompoundDrawables returns the drawables in left, top, right, bottom order, so
            // index 2 is the right-hand drawable, and it must be an AnimationDrawable for this
            // cast to work.
            AnimationDrawable animationDrawable = (AnimationDrawable) phoneticText.getCompoundDrawables()[2];
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            waveView.stop();
        }

        @Override
        public void onError(int error, String message) {
        }
    };

    public WordSpellFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param dictationList the word list to spell.
     * @return A new instance of fragment WordSpellFragment.
     */
    public static WordSpellFragment newInstance(WordDictationList dictationList) {
        WordSpellFragment fragment = new WordSpellFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WORD_LIST, dictationList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // initViews reads dictationList without a null check, so the fragment has to be
            // created through newInstance.
            dictationList = getArguments().getParcelable(ARG_WORD_LIST);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_word_spell_detail;
    }

    @Override
    protected void initViews(View view) {
        containerLayout = view.findViewById(AppResources.IdRes.fragment_word_spell_container);
        playButton = view.findViewById(AppResources.IdRes.wave_view_play_imagebtn);
        detailLayout = view.findViewById(AppResources.IdRes.fragment_word_spell_word_detail_rl);
        chineseText = view.findViewById(AppResources.IdRes.fragment_word_spell_word_ch);
        wordText = view.findViewById(AppResources.IdRes.fragment_word_spell_word);
        // Uses the context saved in onAttach to load the font from assets.
        Typeface mFaceType = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bb.ttf");
        wordText.setTypeface(mFaceType);
        phoneticText = view.findViewById(AppResources.IdRes.fragment_word_spell_word_phsymbol);
        waveView = view.findViewById(AppResources.IdRes.play_audio_wv);
        waveView.setInitialRadius(60);
        waveView.setDuration(2000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#FFA600"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        indexText = view.findViewById(AppResources.IdRes.fragment_word_spell_index_tv);
        bottomLayout = view.findViewById(AppResources.IdRes.fragment_word_spell_bottom_ll);
        nextButton = view.findViewById(AppResources.IdRes.fragment_word_spell_next_tv);
        doneButton = view.findViewById(AppResources.IdRes.fragment_word_spell_done_tv);
        sureButton = view.findViewById(AppResources.IdRes.fragment_word_spell_sure_tv);
        detailRoot = view.findViewById(AppResources.IdRes.spell_detail_root);
        nextButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        inputLayout = view.findViewById(AppResources.IdRes.fragment_word_spell_letter_layout);
        inputLayout.setLetterListener(this);

        detailLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        phoneticText.setOnClickListener(this);
        playButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        containerLayout.setOnClickListener(this);

        // Resumes at the list's stored question index; for example, an index of 2 starts at the
        // third question.
        groupId = dictationList.getGroupID();
        currentIndex = dictationList.getCurrQuestionIdx();
        currentQuestion = dictationList.getQuestionGuide().get(currentIndex);
        showQuestion(currentQuestion);
        initKeyboardHelper();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.fragment_word_spell_sure_tv) {
            // Disabling the button blocks repeat taps while a request is running. If no letters
            // have been delivered yet, typedChars is null, nothing is sent, and the button stays
            // disabled.
            sureButton.setEnabled(false);
            inputLayout.finishInput();
            if (typedChars != null) {
                String letters = String.valueOf(typedChars);
                submitAnswer(letters);
            }
        } else if (v.getId() == AppResources.IdRes.fragment_word_spell_next_tv) {
            inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            inputLayout.setPadding(0, 0, 0, 0);
            detailLayout.setVisibility(View.GONE);
            sureButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            sureButton.setEnabled(true);
            // No bounds check is needed here, because the Next button is only shown when
            // currentIndex is below size - 1 (see onSuccess), so the increment stays in range.
            currentIndex++;
            currentQuestion = dictationList.getQuestionGuide().get(currentIndex);

            Animation animation = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.next_practice);
            containerLayout.startAnimation(animation);

            showQuestion(currentQuestion);
        } else if (v.getId() == AppResources.IdRes.fragment_word_spell_done_tv) {
            PageTracker.trackEvent((Activity) context, StatItemConsatnt.LISTING_DIC_FINISH);
            hostListener.onFinished();
        }
        // This is a separate if chain from the one above, so each click is also checked here; the
        // play button and the phonetic text both replay the current question's audio.
        if (v.getId() == AppResources.IdRes.wave_view_play_imagebtn || v.getId() == AppResources.IdRes.fragment_word_spell_word_phsymbol) {
            if(!TextUtils.isEmpty(currentQuestion.getAudioUrl())) {
                playAudio(currentQuestion.getAudioUrl());
            }
        } else if (v.getId() == AppResources.IdRes.fragment_word_spell_container) {
            hideKeyboard();
        }
    }

    public void showQuestion(WordSpellQuestItemData question) {
        // positions must be set before onLettersReady runs, since it maps each answer letter to a
        // word index through this list.
        positions = question.getQuestionPositions();
        inputLayout.setWord(question.getWordEN(), question.getQuestionPositions());
        updateIndexText();
        playAudio(question.getAudioUrl());
    }

    /**
     * The format arguments are the total count, the one-based current number and the total count
     * again; for a text containing "(3/10)", the span colors just "3". If there is no "(", indexOf
     * returns -1 and the span starts at 0.
     */
    public void updateIndexText() {
        // highlight the text between "(" and "/", i.e. the current question number
        String str = String.format(getString(AppResources.StringRes.word_index), dictationList
                        .getQuestionGuide().size(), currentIndex + 1, dictationList.getQuestionGuide()
                        .size());

        int q_idx = str.indexOf("(") + 1;
        int sq_idx = str.indexOf("/");
        SpannableString styledString = new SpannableString(str);
        styledString.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.black_color_content_6)), q_idx, sq_idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexText.setText(styledString);
    }

    @Override
    public void onLettersReady(char[] inputs, char[] answer, boolean accept) {
        // typedChars points at the same array as inputs, so writing into it fills inputs in place.
        // answer[i] is the letter for the i-th blank, and 0 means the blank was left empty; with
        // positions [1, 3] and answer {'p', 0}, index 1 becomes 'p' and index 3 becomes '-'.
        typedChars = inputs;
        for (int i = 0; i < positions.size(); i++) {
            if (answer[i] != 0) {
                typedChars[positions.get(i)] = answer[i];
            } else {
                typedChars[positions.get(i)] = '-';
            }
        }
        sureButton.setEnabled(false);
        if (typedChars != null) {
            String letters = String.valueOf(typedChars);
            submitAnswer(letters);
        }
    }

    /**
     * Synchronized together with the answeredIds check, so two calls for the same question send
     * only one request.
     */
    private synchronized void submitAnswer(String typedWord) {
        if (answeredIds.contains(currentQuestion.getSysQuestionId())) {
            return;
        }
        answeredIds.add(currentQuestion.getSysQuestionId());
        LogUtil.error(typedWord);
        // The URL template is filled with the container ID, and the body carries the group ID,
        // both question IDs and the typed word.
        String url = String.format(ApiConfig.saveWordDictationUrl, dictationList.getContainerID());
        String json = SaveDataBuilder.buildBaseAnswerJson(dictationList.getGroupID(), currentQuestion.getSysQuestionId(), currentQuestion.getUserQuestionId(), typedWord);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), url, json,
                new TokenRefreshCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseParcelableModel res = (BaseParcelableModel) object;
                        // A code of 0 means the answer was saved. On the last question
                        // (currentIndex 9 of 10) Done is shown; on any earlier question Next is
                        // shown.
                        if (res.getCode() == 0) {
                            playButton.setVisibility(View.GONE);
                            sureButton.setVisibility(View.GONE);
                            if (currentIndex >= dictationList.getQuestionGuide().size() - 1) {
                                doneButton.setVisibility(View.VISIBLE);
                            } else {
                                nextButton.setVisibility(View.VISIBLE);
                            }
                            detailLayout.setVisibility(View.VISIBLE);
                            wordText.setText(currentQuestion.getWordEN());
                            phoneticText.setText(currentQuestion.getSymbol());
                            playAudio(currentQuestion.getAudioUrl());
                            chineseText.setText(currentQuestion.getWordCN());
                        } else {
                            showNetError(context.getString(AppResources.StringRes.net_errror));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if(context != null) {
                            // Removing the ID lets the Sure button, which showNetError enables
                            // again, submit this question once more.
                            answeredIds.remove(currentQuestion.getSysQuestionId());
                            showNetError(context.getString(AppResources.StringRes.net_errror));
                        }
                    }
                }, BaseParcelableModel.class);

    }

    /**
     * Returns the screen to answering mode so the user can tap Sure again.
     */
    private void showNetError(String error) {
        ToastUtils.showTipToast(context, error);
        nextButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
        sureButton.setEnabled(true);
    }

    private void playAudio(String url) {
        Log.i("TAG", "playMedia() path = " + url);
        // The player is created on first use and then reused until onDetach destroys it.
        if (mediaPlayer == null) {
            mediaPlayer = new AudioPlayer3(getActivity(), mediaListener);
        }
        // An empty URL skips playback and the icon animation, but the wave animation still starts.
        if(!TextUtils.isEmpty(url)) {
            mediaPlayer.playUrl(url);
            AnimationDrawable animationDrawable = (AnimationDrawable) phoneticText.getCompoundDrawables()[2];
            animationDrawable.start();
        }
        waveView.start();
    }

    public void onPlaybackFinished(Uri uri) {
        // hostListener is null after onDetach, so the check avoids calling a detached host.
        if (hostListener != null) {
            hostListener.onFinished();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for fonts, toasts, strings and tracking calls elsewhere in this
        // class.
        this.context = context;
        if (context instanceof OnWordMeasureListener) {
            hostListener = (OnWordMeasureListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWordMeasureListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostListener = null;
        if (mediaPlayer != null) {
            // Releases the player; setting the field to null lets a later playAudio call create a
            // new one.
            mediaPlayer.destroy();
        }
        mediaPlayer = null;
    }

    public void initKeyboardHelper() {
        // Watches detailRoot so the show and hide callbacks below can toggle the bottom bar.
        keyboardHelper = new SoftKeyboardWatcher(getActivity(), detailRoot);
        keyboardHelper.addListener(this);
    }

    @Override
    public void onKeyboardShown(int height) {
        // The bottom bar is hidden while the keyboard is open and shown again by onKeyboardHidden.
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    // implemented by the host activity
    public interface OnWordMeasureListener {
        void onFinished();
    }

}
