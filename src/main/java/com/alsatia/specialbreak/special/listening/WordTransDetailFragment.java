/*
 * Runs a one-at-a-time word translation quiz over the question set passed in as a Parcelable
 * argument. initViews resets the controls, resumes at the saved question index (clamped to the
 * last question) and shows that question's choices. Picking a choice posts the answer at once, and
 * only a response with code 0 reveals the word, marks a wrong pick next to the right answer and
 * enables next or done. A failed save resets the question so it can be answered again. Audio runs
 * through a lazily created player whose completion callback stops the phonetic-icon animation and
 * the wave view.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.listening.WordChoiceData;
import com.alsatia.specialbreak.moudle.listening.WordTransDicData;
import com.alsatia.specialbreak.moudle.listening.WordTransDicQuestItemData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.SelectView;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.WaveView;

import java.util.ArrayList;

import unnamed.AudioPlayer3;
import unnamed.HttpTaskFactory;
import unnamed.OptionLabels2;
import unnamed.PageTracker;
import unnamed.BaseParcelableModel;
import unnamed.PlayerListener;
import unnamed.PrefsHelper;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class WordTransDetailFragment extends BaseFragment2 implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Key under which newInstance stores the quiz data parcel that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String paramOne;
    private String paramTwo;

    /**
     * Set from the host in onAttach and cleared in onDetach; the done and analysis buttons report
     * finishing through it.
     */
    private OnWordTransListener listener;

    /**
     * Host context captured in onAttach; the lifecycle attaches before views are built, so
     * initViews can use it for the font asset and preferences.
     */
    private Context context;

    private WaveView waveView;
    private View container;
    private View playButton;
    private RelativeLayout wordDetailLayout;
    private LinearLayout nextLayout;
    private TextView wordText;
    private TextView phoneticText;
    private TextView nextText;
    private TextView doneText;
    private TextView analText;
    private TextView indexText;
    private SelectView choiceView;

    private WordTransDicData wordData;
    private WordTransDicQuestItemData currentQuestion;
    /**
     * Position in getQuestionGuides(); it starts from the saved index and grows by one per
     * nextQuestion.
     */
    private int questionIndex;

    /**
     * Copied from the data's current status; a value of 1 makes showQuestion hide next and done
     * and show the analysis button instead.
     */
    private int status;
    private boolean answered;
    /**
     * True only after the server accepts the current answer; updateNextButtons does nothing while
     * it is false.
     */
    private boolean submitted;

    /**
     * selectedOption is the letter A to D, or "U" for the fifth button; selectedTag is the chosen
     * tag that is compared with getSysAnswer and sent to the server.
     */
    private String selectedOption;
    private String selectedTag;

    private AudioPlayer3 audioPlayer;

    public WordTransDetailFragment() {
    }


    public static WordTransDetailFragment newInstance(WordTransDicData data) {
        WordTransDetailFragment fragment = new WordTransDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wordData = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_word_trans_detail;
    }

    @Override
    protected void initViews(View view) {
        waveView = (WaveView) view.findViewById(R.id.play_audio_wv);
        container = view.findViewById(R.id.container);
        playButton = view.findViewById(R.id.wave_view_play_imagebtn);
        wordDetailLayout = (RelativeLayout) view.findViewById(R.id.fragment_word_trans_word_detail_rl);
        wordDetailLayout.setVisibility(View.INVISIBLE);
        nextLayout = (LinearLayout) view.findViewById(R.id.fragment_word_trans_next_ll);
        wordText = (TextView) view.findViewById(R.id.fragment_word_trans_word);
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bb.ttf");
        wordText.setTypeface(face);
        phoneticText = (TextView) view.findViewById(R.id.fragment_word_trans_word_phsymbol);
        indexText = (TextView) view.findViewById(R.id.fragment_word_trans_index_tv);
        nextText = (TextView) view.findViewById(R.id.fragment_word_trans_next_tv);
        doneText = (TextView) view.findViewById(R.id.fragment_word_trans_done_tv);
        analText = (TextView) view.findViewById(R.id.fragment_word_trans_anal_tv);
        choiceView = (SelectView) view.findViewById(R.id.radio_group);
        wordDetailLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        analText.setOnClickListener(this);
        // This runs before questionIndex is loaded below, so its next-or-done choice uses the
        // field's current value, which is 0 on a fresh instance.
        resetQuestion();
        questionIndex = wordData.getCurrQuestionIdx();
        // Clamp to the last question: with 5 questions and a saved index of 7, the index becomes
        // 4. An empty list would give -1, and the get below would throw.
        if (questionIndex >= wordData.getQuestionGuides().size()) {
            questionIndex = wordData.getQuestionGuides().size() - 1;
        }
        currentQuestion = wordData.getQuestionGuides().get(questionIndex);
        status = wordData.getCurrStatus();
        showQuestion(currentQuestion);

        // Wave ripple setup: starting radius 60, a 2000 duration per ripple, a filled orange
        // circle that slows down as it expands.
        waveView.setInitialRadius(60);
        waveView.setDuration(2000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#FFA600"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        answered = false;
        submitted = false;
    }

    public void showQuestion(WordTransDicQuestItemData questItemData) {
        // A null choice list counts as zero options. Labels come from the original index i, so a
        // skipped null entry leaves a gap in the lettering.
        int options = questItemData.getQuestionChoices() != null ? questItemData.getQuestionChoices().size() : 0;
        ArrayList<String> listText = new ArrayList<>();
        for (int i = 0; i < options; i++) {
            WordChoiceData choiceData = questItemData.getQuestionChoices().get(i);
            if (choiceData != null) {
                listText.add(OptionLabels2.letterLabel(i) + ". " + choiceData.getChoiceCN());
            }
        }
        choiceView.setTexts(listText);
        showIndex();
        // While the "first_trans_word" preference is missing or true, the question's audio is not
        // played automatically.
        if (!PrefsHelper.getBoolean(context, "first_trans_word", true)) {
            playAudio(questItemData.getAudioUrl());
        }
        if (status == 1) {
            nextText.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            analText.setVisibility(View.VISIBLE);
        }
    }

    public void showIndex() {
        // The format gets total, 1-based position and total again; for the third of 10 questions
        // the arguments are 10, 3, 10.
        String index = String.format(getString(R.string.word_index), wordData.getQuestionGuides().size(),
                questionIndex + 1, wordData.getQuestionGuides().size());
        // colour the text between "(" and "/"
        int i1 = index.indexOf("(");
        // Only the text strictly between "(" and "/" is greyed, so the formatted string must
        // contain both, with "(" first.
        int i2 = index.indexOf("/");
        SpannableString spannableString = new SpannableString(index);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.gray_color_9));
        spannableString.setSpan(span, i1 + 1, i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexText.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_word_trans_next_tv) {
            nextQuestion();
        } else if (v.getId() == R.id.fragment_word_trans_done_tv) {
            PageTracker.onEvent((Activity)context, StatItemConsatnt.LISTING_WORD_TRANS_FINISH);
            listener.onTransFinished();
        } else if (v.getId() == com.alsatia.specialbreak.R.id.wave_view_play_imagebtn || v.getId() == R.id.fragment_word_trans_word_detail_rl) {
            playAudio(currentQuestion.getAudioUrl());
        } else if (v.getId() == R.id.fragment_word_trans_anal_tv) {
            listener.onTransFinished();
        }
    }

    public void replayAudio() {
        if (currentQuestion != null) {
            playAudio(currentQuestion.getAudioUrl());
        }
    }

    private void playAudio(String audioUrl) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer3(getActivity(), audioListener);
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            audioPlayer.playUrl(audioUrl);
            // Index 2 of getCompoundDrawables is the right-hand drawable, which must be an
            // AnimationDrawable for this cast to work.
            AnimationDrawable anima = (AnimationDrawable) phoneticText.getCompoundDrawables()[2];
            anima.start();
            waveView.start();
        }
    }

    /**
     * After a successful save, the last question shows an enabled done button and every other
     * question enables next.
     */
    public void updateNextButtons() {
        if (submitted) {
            if (questionIndex >= wordData.getQuestionGuides().size() - 1) {
                nextText.setVisibility(View.GONE);
                doneText.setVisibility(View.VISIBLE);
                doneText.setEnabled(true);
            } else {
                nextText.setVisibility(View.VISIBLE);
                nextText.setEnabled(true);
            }
        }
    }

    public void showAnswerResult() {
        playButton.setVisibility(View.GONE);
        wordDetailLayout.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.VISIBLE);
        wordText.setText(currentQuestion.getWordEN());
        phoneticText.setText(currentQuestion.getSymbol());
        // A wrong pick is shown only when a tag was chosen and differs from the system answer; the
        // fifth option's tag "U" goes through the same comparison.
        if (!TextUtils.isEmpty(selectedTag)) {
            if (!selectedTag.equals(currentQuestion.getSysAnswer())) {
                showWrongChoice(selectedOption);
                showChoices(currentQuestion.getSysAnswer());
            }
        }
        // Options are locked after the result is shown so the question cannot be answered twice.
        choiceView.disableOptions();
    }

    private void showChoices(String sysAnswer) {
        choiceView.highlightCorrectOption(sysAnswer, new ArrayList<>(currentQuestion.getQuestionChoices()));
    }

    private void showWrongChoice(String selectedOption) {
        choiceView.setWrongBackground(selectedOption);
    }


    public void resetQuestion() {
        // The radio listener is detached while options are re-enabled and cleared, then reattached
        // at the end, so these programmatic changes are not handled as a user's pick.
        choiceView.setRadioListener(null);
        // Next or done is visible but disabled until an answer has been saved.
        if (questionIndex >= wordData.getQuestionGuides().size() - 1) {
            nextText.setVisibility(View.GONE);
            doneText.setVisibility(View.VISIBLE);
            doneText.setEnabled(false);
        } else {
            nextText.setVisibility(View.VISIBLE);
            doneText.setVisibility(View.GONE);
            nextText.setEnabled(false);
        }
        playButton.setVisibility(View.VISIBLE);
        wordDetailLayout.setVisibility(View.INVISIBLE);
        choiceView.enableOptions();
        clearChoices();
        wordText.setText("");
        phoneticText.setText("");
        choiceView.setRadioListener(this);
    }

    public void clearChoices() {
        choiceView.resetOptions();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Buttons A to D map to choice indexes 0 to 3. The picked option is marked right or wrong
        // at once, before the server replies, and the question needs at least that many choices or
        // get throws.
        if (id == R.id.word_detail_answer_a) {
            selectedOption = "A";
            selectedTag = wordData.getQuestionGuides().get(questionIndex).getQuestionChoices().get(0).getChoiceTag();
            if (selectedTag.equals(wordData.getQuestionGuides().get(questionIndex).getSysAnswer())) {
                choiceView.setOptionState(0, true);
            } else {
                choiceView.setOptionState(0, false);
            }
        } else if (id == R.id.word_detail_answer_b) {
            selectedOption = "B";
            selectedTag = wordData.getQuestionGuides().get(questionIndex).getQuestionChoices().get(1).getChoiceTag();
            if (selectedTag.equals(wordData.getQuestionGuides().get(questionIndex).getSysAnswer())) {
                choiceView.setOptionState(1, true);
            } else {
                choiceView.setOptionState(1, false);
            }

        } else if (id == R.id.word_detail_answer_c) {
            selectedOption = "C";
            selectedTag = wordData.getQuestionGuides().get(questionIndex).getQuestionChoices().get(2).getChoiceTag();
            if (selectedTag.equals(wordData.getQuestionGuides().get(questionIndex).getSysAnswer())) {
                choiceView.setOptionState(2, true);
            } else {
                choiceView.setOptionState(2, false);
            }
        } else if (id == R.id.word_detail_answer_d) {
            selectedOption = "D";
            selectedTag = wordData.getQuestionGuides().get(questionIndex).getQuestionChoices().get(3).getChoiceTag();
            if (selectedTag.equals(wordData.getQuestionGuides().get(questionIndex).getSysAnswer())) {
                choiceView.setOptionState(3, true);
            } else {
                choiceView.setOptionState(3, false);
            }
        } else if (id == R.id.word_detail_answer_e) {
            // The fifth option submits the tag "U" without any local right-or-wrong marking.
            selectedOption = "U";
            selectedTag = "U";
        }
        // Every handled selection is submitted immediately; there is no separate confirm step.
        submitAnswer();
    }

    private void submitAnswer() {
        // The URL carries the container ID, and the body carries the group ID, both question IDs
        // of the current question and the chosen tag.
        String path = String.format(ApiConfig.saveWordTranslationUrl, wordData.getContainerID());
        String answer = SaveDataBuilder.buildBaseAnswerJson(wordData.getGroupID(),
                wordData.getQuestionGuides().get(questionIndex).getSysQuestionId(), wordData.getQuestionGuides().get(questionIndex).getUserQuestionId(), selectedTag);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), path, answer, new TokenRefreshCallback<BaseParcelableModel>() {
            @Override
            public void onSuccess(BaseParcelableModel result) {
                handleResponse(result);
            }

            @Override
            public void onError(String errorMsg) {
                // Transport failures get the same toast-and-reset handling as a non-zero response
                // code.
                showError(context.getString(R.string.net_errror));
            }
        }, BaseParcelableModel.class);
    }

    public void showError(String errorMsg) {
        ToastUtils.showTipToast(context, errorMsg);
        // Resetting clears and re-enables the options so the user can pick again, while next or
        // done stays disabled until a save succeeds.
        resetQuestion();
        if (questionIndex >= wordData.getQuestionGuides().size() - 1) {
            doneText.setEnabled(false);
        } else {
            nextText.setEnabled(false);
        }
    }

    private void handleResponse(BaseParcelableModel result) {
        // Code 0 means the answer was stored; only then is the result revealed and the way forward
        // opened.
        if (result.getCode() == 0) {
            submitted = true;
            showAnswerResult();
            updateNextButtons();
        } else {
            showError(context.getString(R.string.net_errror));
        }
    }

    public void nextQuestion() {
        answered = false;
        submitted = false;
        // No bounds check is made here; next is only enabled by updateNextButtons when another
        // question follows.
        questionIndex++;
        currentQuestion = wordData.getQuestionGuides().get(questionIndex);
        resetQuestion();
        // The container slides in with the next-practice animation before the new question is
        // shown.
        Animation anima = AnimationUtils.loadAnimation(getContext(), R.anim.next_practice);
        container.startAnimation(anima);
        showQuestion(currentQuestion);
    }


    public void onFragmentInteraction(Uri uri) {
        if (listener != null) {
            listener.onTransFinished();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement OnWordTransListener; any other context makes attaching
        // fail with a RuntimeException.
        if (context instanceof OnWordTransListener) {
            listener = (OnWordTransListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // The player is released when the fragment leaves its host, which stops any audio still
        // playing.
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Implemented by the host activity; called from the done and analysis buttons and from
     * onFragmentInteraction.
     */
    public interface OnWordTransListener {
        void onTransFinished();
    }

    private PlayerListener audioListener = new PlayerListener() {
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
            // Returning the icon to frame 0 before stopping leaves it in its resting image rather
            // than a mid-animation frame.
            AnimationDrawable anima = (AnimationDrawable) phoneticText.getCompoundDrawables()[2];
            anima.selectDrawable(0);
            anima.stop();
            waveView.stop();
        }

        @Override
        public void onError(int what, String msg) {

        }
    };
}
