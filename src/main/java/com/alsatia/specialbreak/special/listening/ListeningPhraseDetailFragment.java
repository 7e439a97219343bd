/*
 * Runs a phrase-translation listening exercise one item at a time. It plays the phrase audio,
 * shows lettered Chinese choices and posts the chosen answer to the server. On success it reveals
 * the phrase, its example sentence and the right or wrong marking, then enables next or done. The
 * question list comes from a Parcelable argument; when its status is 1, the fragment opens in
 * review mode at sortIndex and shows the stored answer instead of taking a new one. currentIndex,
 * currentItem, userAnswerTag and selectedOption are shared across methods: they are set on
 * selection and read when the result is drawn. The host must implement BoolCallback, which gets
 * true on done and false on analysis.
 */
package com.alsatia.specialbreak.special.listening;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources.AnimRes;
import com.alsatia.specialbreak.AppResources.ColorRes;
import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.AppResources.StringRes;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.listening.PhraseTranData;
import com.alsatia.specialbreak.moudle.listening.PhraseTranItemData;
import com.alsatia.specialbreak.moudle.listening.WordChoiceData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.BoolCallback;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.PhraseRelative;
import com.alsatia.specialbreak.view.SelectView;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.WaveView;
import com.alsatia.specialbreak.view.fillblankview.FillBlankHighlighter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.AudioPlayer3;
import unnamed.LogUtil;
import unnamed.OptionLabels2;
import unnamed.PageTracker;
import unnamed.PlayerListener;
import unnamed.PrefsHelper;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class ListeningPhraseDetailFragment extends BaseFragment2 implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String KEY_PHRASE_TRAN_DATA = "phraseTranData";
    private static final String KEY_SORT_INDEX = "sordIdx";
    private Context context;


    /**
     * Host callback: gets true when the last question is finished and false when analysis is
     * pressed. Cleared in onDetach.
     */
    private BoolCallback listener;

    /**
     * Frame animations of the sentence and phrase speaker icons. Each play click stops the other
     * icon before starting its own, so the two do not animate together.
     */
    private AnimationDrawable sentenceIconAnim;
    private AnimationDrawable phraseIconAnim;

    /**
     * Set true once the server accepts an answer, and false when a new question is shown.
     */
    private boolean answered;

    private WaveView waveView;
    private View playButton;
    private PhraseRelative phraseDetailLayout;
    private LinearLayout nextLayout;
    private TextView wordText;
    private TextView indexText;
    private TextView nextButton;
    private TextView doneButton;
    private TextView analysisButton;
    private LinearLayout exampleLayout;
    private TextView exampleEnText;
    private TextView exampleCnText;
    private TextView exampleTipText;
    private ImageView wordImage;
    private SelectView choiceGroup;
    private View containerView;

    /**
     * Letter of the picked option, A to D, or U for the fifth choice. showAnswerResult passes it
     * to showWrongAnswer to mark that option.
     */
    private String selectedOption;

    private PhraseTranData phraseTranData;
    private PhraseTranItemData currentItem;
    /**
     * Zero-based position of currentItem in getQuestionGuides(). Comparing it with size - 1
     * decides whether next or done is shown.
     */
    private int currentIndex;

    private AudioPlayer3 audioPlayer;//普通的播放器

    /**
     * Copied from the data's current status on a first attempt. The value 1 makes showItem hide
     * next and done and show analysis.
     */
    private int currentStatus; //当前的状态
    /**
     * Choice tag of the picked option. It is compared with getSysAnswer() to mark right or wrong,
     * and it is the answer that is sent.
     */
    private String userAnswerTag;
    /**
     * One-based question number for review mode; restoreQuestion reads guide sortIndex - 1.
     */
    private int sortIndex;


    /**
     * @return A new instance of fragment ListeningPhraseDetailFragment.
     */
    public static ListeningPhraseDetailFragment newInstance(PhraseTranData phraseTranData, int sortIdx) {
        // Data and review position travel in the arguments so onCreate can read them again after
        // the fragment is recreated.
        ListeningPhraseDetailFragment fragment = new ListeningPhraseDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PHRASE_TRAN_DATA, phraseTranData);
        args.putInt(KEY_SORT_INDEX, sortIdx);
        fragment.setArguments(args);
        return fragment;
    }

    public ListeningPhraseDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails fast, because onClick calls listener without a null check.
        if (context instanceof BoolCallback) {
            listener = (BoolCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads phraseTranData unconditionally, so this fragment must be created through
        // newInstance.
        if (getArguments() != null) {
            phraseTranData = getArguments().getParcelable(KEY_PHRASE_TRAN_DATA);
            sortIndex = getArguments().getInt(KEY_SORT_INDEX);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_phrase_detail;
    }

    @Override
    protected void initViews(View view) {
        waveView = (WaveView) view.findViewById(IdRes.play_audio_wv);
        containerView = view.findViewById(IdRes.container);

        playButton = view.findViewById(IdRes.wave_view_play_imagebtn);
        phraseDetailLayout = (PhraseRelative) view
                .findViewById(IdRes.fragment_word_trans_word_detail_rl);
        // Kept invisible until an answer is accepted; showAnswerResult makes it visible.
        phraseDetailLayout.setVisibility(View.INVISIBLE);
        nextLayout = (LinearLayout) view.findViewById(IdRes.fragment_word_trans_next_ll);
        wordText = (TextView) view.findViewById(IdRes.fragment_word_trans_word);
        Typeface mFace = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bb.ttf");
        wordText.setTypeface(mFace);
        indexText = (TextView) view.findViewById(IdRes.fragment_word_trans_index_tv);
        nextButton = (TextView) view.findViewById(IdRes.fragment_word_trans_next_tv);
        doneButton = (TextView) view.findViewById(IdRes.fragment_word_trans_done_tv);
        analysisButton = (TextView) view.findViewById(IdRes.fragment_word_trans_anal_tv);
        exampleLayout = (LinearLayout) view.findViewById(IdRes.phrase_example_lin);
        exampleEnText = (TextView) view.findViewById(IdRes.phrase_example_en);
        exampleCnText = (TextView) view.findViewById(IdRes.phrase_example_cn);
        exampleTipText = (TextView) view.findViewById(IdRes.phrase_example_tip);
        wordImage = (ImageView) view.findViewById(IdRes.fragment_word_trans_word_img);
        choiceGroup = (SelectView) view.findViewById(IdRes.radio_group);

        exampleTipText.setOnClickListener(this);
        phraseDetailLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        analysisButton.setOnClickListener(this);

        // Puts the nav buttons and options in the unanswered state before either branch fills the
        // question. It also attaches this fragment as the choice listener.
        resetQuestionView();
        //1已经做过的题需要读取上次做题的信息
        if (phraseTranData.getCurrStatus() == 1) {
            restoreQuestion(phraseTranData, sortIndex);
        } else {//第一次做
            currentIndex = phraseTranData.getCurrQuestionIdx();
            // Clamps a saved index past the end to the last question: for example, index 5 with 5
            // guides becomes 4.
            if (currentIndex >= phraseTranData.getQuestionGuides().size()) {
                currentIndex = phraseTranData.getQuestionGuides().size() - 1;
            }
            currentItem = phraseTranData.getQuestionGuides().get(currentIndex);
            currentStatus = phraseTranData.getCurrStatus();
            showItem(currentItem);
            // The wave ripple is configured here, on a first attempt only.
            waveView.setInitialRadius(60);
            waveView.setDuration(2000);
            waveView.setStyle(Paint.Style.FILL);
            waveView.setColor(Color.parseColor("#FFA600"));
            waveView.setInterpolator(new LinearOutSlowInInterpolator());

            answered = false; //新一题，未回答
        }
    }


    /**
     * Builds one label per non-null choice: the letter from OptionLabels2.letterLabel(i), then ".
     * ", then the Chinese meaning. A null choice is skipped, so later labels move up in the list
     * but keep the letter of their original index.
     */
    public void showItem(PhraseTranItemData currentItem) {
        //显示单词选项
        int questionChoiceSize = currentItem.getQuestionChoices() != null ? currentItem.getQuestionChoices().size() : 0;
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < questionChoiceSize; i++) {
            WordChoiceData choiceMho = currentItem.getQuestionChoices().get(i);
            if (choiceMho != null) {
                options.add(OptionLabels2.letterLabel(i) + ". " + choiceMho.getChoiceCN());
            }
        }
        choiceGroup.setTexts(options);

        // getQuestionIdx() is zero-based, so question index 2 of 10 is shown as 3 of 10.
        showIndex(currentItem.getQuestionIdx() + 1, phraseTranData.getQuestionGuides().size());
        // Auto-plays the phrase only once the first_phrase_word preference is false. While it is
        // true, which is the default, the user must press play.
        String first = PrefsHelper.getBoolean(context, "first_phrase_word", true) == true ? "y" : "n";
        if (!first.equals("y")) {
            playAudio(currentItem.getPhraseAudioUrl());
        }

        // 当前如果正在回顾，则需要显示答案和解析
        if (currentStatus == 1) {
            exampleLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            analysisButton.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Lets the host replay the current phrase; does nothing before a question is loaded.
     */
    public void playPhraseAudio() {
        if (currentItem != null) {
            playAudio(currentItem.getPhraseAudioUrl());
        }
    }

    /**
     * Formats word_index with total, current and total again, then colors the text after the first
     * "(" up to the first "/". For example, if the formatted text contains "(3/10)", the span
     * covers "3". The resource text therefore needs a "(" before a "/".
     */
    public void showIndex(int currIdx, int total) {
        String indexTxt = String.format(getString(StringRes.word_index), total, currIdx, total);
        int start = indexTxt.indexOf("(") + 1;
        int middle = indexTxt.indexOf("/");
        SpannableString str = new SpannableString(indexTxt);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.gray_color_9)), start, middle, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexText.setText(str);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.fragment_word_trans_next_tv) {
            showNextQuestion();
        } else if (v.getId() == IdRes.fragment_word_trans_done_tv) {
            // Audio is stopped before the host is told the set is finished.
            stopAudio();

            // 统计部分
            PageTracker.trackEvent(((Activity) context), StatItemConsatnt.LISTING_PHRASE_TRAN_FINISH);
            listener.onValue(true);
            // Cleared so that a later showAnswerResult marks no option wrong.
            userAnswerTag = "";
        } else if (v.getId() == IdRes.wave_view_play_imagebtn || v.getId() == IdRes.fragment_word_trans_word_detail_rl) {

            //动画
            sentenceIconAnim = (AnimationDrawable) exampleTipText.getCompoundDrawables()[2];
            sentenceIconAnim.selectDrawable(0);
            sentenceIconAnim.stop();

            // Both the play button and the revealed phrase panel replay the phrase, which needs
            // currentItem to be set.
            playAudio(currentItem.getPhraseAudioUrl());
            phraseIconAnim = (AnimationDrawable) wordImage.getDrawable();
            phraseIconAnim.start();
        } else if (v.getId() == IdRes.fragment_word_trans_anal_tv) {
            listener.onValue(false);
        }

        // A separate check after the chain above. The tip text's id matches none of the earlier
        // branches, so only this block runs for it.
        if (v.getId() == IdRes.phrase_example_tip) {
            //动画
            phraseIconAnim = (AnimationDrawable) wordImage.getDrawable();
            phraseIconAnim.selectDrawable(0);
            phraseIconAnim.stop();

            playAudio(currentItem.getSentenceAudioUrl());
            sentenceIconAnim = (AnimationDrawable) exampleTipText.getCompoundDrawables()[2];
            sentenceIconAnim.start();
        }


    }

    /**
     * Only completion is handled: both icons return to frame 0 and the wave stops. Start, prepare,
     * progress, pause and error are ignored.
     */
    private PlayerListener playbackListener = new PlayerListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onPrepared(int total) {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onComplete() {
            stopAllAnimations();
            waveView.stop();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
        }
    };

    /**
     * Creates the player on first use, with the shared completion listener. An empty or null URL
     * plays nothing and leaves the wave still, even if the caller has already started an icon
     * animation.
     */
    private void playAudio(String audioURL) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer3(getActivity(), playbackListener);
        }
        if (!TextUtils.isEmpty(audioURL)) {
            audioPlayer.playUrl(audioURL);
            waveView.start();
        }
    }

    /**
     * Resets both icons and stops playback, but only once a player exists; before any audio has
     * played it does nothing.
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            sentenceIconAnim = (AnimationDrawable) exampleTipText.getCompoundDrawables()[2];
            sentenceIconAnim.selectDrawable(0);
            sentenceIconAnim.stop();

            phraseIconAnim = (AnimationDrawable) wordImage.getDrawable();
            phraseIconAnim.selectDrawable(0);
            phraseIconAnim.stop();

            audioPlayer.stopPlay();
        }
    }

    /**
     * Runs after an accepted answer. When currentIndex >= size - 1, done is shown and enabled;
     * otherwise next is enabled. For example, with 5 guides, index 4 shows done and index 3 shows
     * next.
     */
    public void updateNavButtons() {
        if (currentIndex >= phraseTranData.getQuestionGuides().size() - 1) {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setEnabled(true);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
        }
    }


    /**
     * Shows the phrase, the example sentence and the marking, after an accepted answer and in
     * review mode. Wrong and correct options are marked only when a non-empty userAnswerTag
     * differs from the system answer. A correct pick keeps the state set in onCheckedChanged.
     */
    public void showAnswerResult() {
        stopAllAnimations();

        playButton.setVisibility(View.GONE);
        phraseDetailLayout.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.VISIBLE);
        wordText.setText(currentItem.getPhraseEN());
        phraseDetailLayout.adjustImagePosition();
        exampleLayout.setVisibility(View.VISIBLE);
        exampleCnText.setText(currentItem.getSentenceCN());
        exampleEnText.setText(FillBlankHighlighter.toSpannable(currentItem.getSentenceEN()));

        if (!TextUtils.isEmpty(userAnswerTag) && !userAnswerTag.equals(currentItem.getSysAnswer())) {
            showWrongAnswer(selectedOption);
            showSysAnswer(currentItem.getSysAnswer());
        }
        // Locks every option so the answer cannot change after it is submitted.
        choiceGroup.disableOptions();

    }

    private void showSysAnswer(String answerMho) {
        choiceGroup.highlightCorrectOption(answerMho, currentItem.getQuestionChoices());
    }

    private void showWrongAnswer(String userAnswer) {
        choiceGroup.setWrongBackground(userAnswer);
    }

    /**
     * Returns the screen to the unanswered state for currentIndex. Next or done is shown but
     * disabled until the server accepts an answer, the phrase panel and example are hidden, and
     * the options are cleared. The radio listener is detached first and attached again last, so
     * clearing and enabling the options cannot reach onCheckedChanged and submit an answer.
     */
    public void resetQuestionView() {
        //初始化按钮，作答前下一题或完成按钮不可用
        choiceGroup.setRadioListener(null);
        if (currentIndex >= phraseTranData.getQuestionGuides().size() - 1) {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setEnabled(false);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            nextButton.setEnabled(false);
        }
        playButton.setVisibility(View.VISIBLE);
        phraseDetailLayout.setVisibility(View.INVISIBLE);
        exampleLayout.setVisibility(View.GONE);
        choiceGroup.enableOptions();
        clearSelection(); //清除选项
        wordText.setText("");
        choiceGroup.setRadioListener(this);
    }


    /**
     * 清除选项
     */
    public void clearSelection() {
        choiceGroup.resetOptions();
    }


    /**
     * Maps the checked id to option index 0 to 3, records its letter and choice tag, and marks
     * that option right or wrong at once by comparing the tag with getSysAnswer(). Option D needs
     * at least four choices. Any other id keeps the previous values and still submits them.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 判断是否正确
        if (checkedId == IdRes.word_detail_answer_a) {
            selectedOption = "A";
            userAnswerTag = currentItem.getQuestionChoices().get(0).getChoiceTag();
            if (userAnswerTag.equals(currentItem.getSysAnswer())) {
                choiceGroup.setOptionState(0, true);
            } else {
                choiceGroup.setOptionState(0, false);
            }
        } else if (checkedId == IdRes.word_detail_answer_b) {
            selectedOption = "B";
            userAnswerTag = currentItem.getQuestionChoices().get(1).getChoiceTag();
            if (userAnswerTag.equals(currentItem.getSysAnswer())) {
                choiceGroup.setOptionState(1, true);
            } else {
                choiceGroup.setOptionState(1, false);
            }

        } else if (checkedId == IdRes.word_detail_answer_c) {
            selectedOption = "C";
            userAnswerTag = currentItem.getQuestionChoices().get(2).getChoiceTag();
            if (userAnswerTag.equals(currentItem.getSysAnswer())) {
                choiceGroup.setOptionState(2, true);
            } else {
                choiceGroup.setOptionState(2, false);
            }
        } else if (checkedId == IdRes.word_detail_answer_d) {
            selectedOption = "D";
            userAnswerTag = currentItem.getQuestionChoices().get(3).getChoiceTag();
            if (userAnswerTag.equals(currentItem.getSysAnswer())) {
                choiceGroup.setOptionState(3, true);
            } else {
                choiceGroup.setOptionState(3, false);
            }
        } else if (checkedId == IdRes.word_detail_answer_e) {
            // No choice entry is read for this option; the literal U is both its letter and the
            // tag that is sent.
            selectedOption = "U";
            userAnswerTag = "U";
        }
        submitAnswer(selectedOption);
    }


    /**
     * Posts the group id, both question ids and userAnswerTag as JSON to the save URL for this
     * container. Nothing is revealed until the server replies through the callback.
     */
    private void submitAnswer(String selectedOption)

    {
        String IP = String.format(ApiConfig.savePhraTranslationUrl, phraseTranData.getContainerID());

        String answer_content = SaveDataBuilder.buildBaseAnswerJson(phraseTranData.getGroupID()
                , currentItem.getSysQuestionID()
                , currentItem.getUserQuestionID()
                , userAnswerTag);

        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), IP, answer_content, new TokenRefreshCallback<BaseParcelableModel>() {
            @Override
            public void onSuccess(BaseParcelableModel data) {
                handleResponse(data);
            }

            private void handleResponse(BaseParcelableModel data) {
                // A non-zero code is handled like a network error: a toast is shown and the
                // question is reset so it can be answered again.
                if (data.getCode() != 0) {
                    showError(context.getString(StringRes.net_errror));
                } else {
                    answered = true;
                    showAnswerResult();
                    updateNavButtons();
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.error(errorMsg);
                showError(context.getString(StringRes.net_errror));
            }
        }, BaseParcelableModel.class);

    }

    /**
     * After the reset, options are enabled again and next or done is disabled, so the user must
     * pick again before moving on.
     */
    public void showError(String msg) {
        ToastUtils.showTipToast(context, msg);
        resetQuestionView();
        if (currentIndex >= phraseTranData.getQuestionGuides().size() - 1) {
            doneButton.setEnabled(false);
        } else {
            nextButton.setEnabled(false);
        }
    }


    /**
     * Moves to the next question. Next is only shown while currentIndex < size - 1, which keeps
     * the increment in range. resetQuestionView runs after the index moves, so the next/done
     * choice matches the new position.
     */
    public void showNextQuestion() {
        answered = false;
        currentIndex++;
        currentItem = phraseTranData.getQuestionGuides().get(currentIndex);

        resetQuestionView();

        //动画
        Animation mPushTopOutAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.next_practice);
        // The container animation starts before showItem fills the new options and possibly starts
        // audio.
        containerView.startAnimation(mPushTopOutAnimation);
        showItem(currentItem);
    }


    /**
     * Review path. itemNum is one-based, so sortIndex 3 shows guide 2. Options are filled as in
     * showItem but with no audio, then the result is revealed, next and done are hidden and
     * analysis is shown. Finally the correct choice is marked, and the user's letter too when the
     * stored answer differs. The parameter shadows the field, so the total comes from
     * this.phraseTranData. currentIndex is left unchanged.
     */
    public void restoreQuestion(PhraseTranData phraseTranData, int itemNum) {
        currentItem = phraseTranData.getQuestionGuides().get(itemNum - 1);
        showIndex(itemNum, this.phraseTranData.getQuestionGuides().size());
        //显示单词选项
        int questionChoiceSize = currentItem.getQuestionChoices() != null ? currentItem.getQuestionChoices().size() : 0;
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < questionChoiceSize; i++) {
            WordChoiceData choiceMho = currentItem.getQuestionChoices().get(i);
            if (choiceMho != null) {
                options.add(OptionLabels2.letterLabel(i) + ". " + choiceMho.getChoiceCN());
            }
        }
        choiceGroup.setTexts(options);

        // Cleared before showAnswerResult and the marking calls, so these apply on top of a blank
        // selection.
        clearSelection();
        showAnswerResult();
        // hideNavButtons also hides analysis, so it must run before analysis is shown again.
        hideNavButtons();
        analysisButton.setVisibility(View.VISIBLE);
        showSysAnswer(currentItem.getSysAnswer());

        // getUserAnswer() must be non-null here.
        if (!(currentItem.getUserAnswer()).equals(currentItem.getSysAnswer())) {
            String userAnswer = findAnswerLetter(currentItem.getUserAnswer(), currentItem);
            showWrongAnswer(userAnswer);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        stopAudio();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if (audioPlayer != null) audioPlayer.destroy();
    }

    public void hideNavButtons() {
        nextButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        analysisButton.setVisibility(View.GONE);
    }


    /**
     * Turns a stored choice tag back into an option letter by checking the first four choices in
     * order; the first match wins. A tag equal to choice 2's gives C, and a tag matching none
     * gives U. Needs four choices unless an earlier one matches.
     */
    public String findAnswerLetter(String answer, PhraseTranItemData currentItem) {
        String answerTag="U";
        if (answer.equals(currentItem.getQuestionChoices().get(0).getChoiceTag())) {
            answerTag = "A";
        } else if (answer.equals(currentItem.getQuestionChoices().get(1).getChoiceTag())) {
            answerTag = "B";
        } else if (answer.equals(currentItem.getQuestionChoices().get(2).getChoiceTag())) {
            answerTag = "C";
        } else if (answer.equals(currentItem.getQuestionChoices().get(3).getChoiceTag())) {
            answerTag = "D";
        }
        return answerTag;
    }

    /**
     * Resets both speaker icons to their first frame and stops them. Used when playback completes
     * and when the answer result is shown.
     */
    public void stopAllAnimations() {
        if (exampleTipText != null) {
            sentenceIconAnim = (AnimationDrawable) exampleTipText.getCompoundDrawables()[2];
        }

        if (sentenceIconAnim != null) {
            sentenceIconAnim.selectDrawable(0);
            sentenceIconAnim.stop();
        }
        if (wordImage != null) {
        }
        phraseIconAnim = (AnimationDrawable) wordImage.getDrawable();

        if (phraseIconAnim != null) {
            phraseIconAnim.selectDrawable(0);
            phraseIconAnim.stop();
        }
    }
}
