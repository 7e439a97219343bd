/*
 * Shows one speaking question card: the English question text, a model answer panel and three
 * audio players for the question, the model answer and the user's own recording. Once the views
 * exist, the host calls bindQuestion to fill the card and start the question audio. Later,
 * setUserAnswer swaps the model tip for the user's recording. Taps arrive in onClick, which
 * refuses playback while the host activity is recording and otherwise stops all players before
 * starting the tapped one. Whether the answer panel is open is kept in SpeakCardStore:
 * toggleAnswer writes it, and initViews and bindQuestion read it, so the choice carries from one
 * bind to the next.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.moudle.speaking.ielt.SpeakCardQuestionMoudle;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.CustomNestScrollView;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.special.SpecialSpeakCardAudioPlayerView;

import unnamed.DensityUtil;

public class IeltQuestionFragment extends BaseFragment2 {

    private TextView originalText;
    private TextView seeOriginalText;
    private ImageView seeOriginalIcon;
    private View seeOriginalIconContainer;
    private TextView modelEssayToggle;
    private CustomNestScrollView answerScrollView;
    private TextView modelEssayContent;
    private TextView modelTip;
    private SpecialSpeakCardAudioPlayerView questionAudioPlayer;
    private SpecialSpeakCardAudioPlayerView sysAudioPlayer;
    private SpecialSpeakCardAudioPlayerView userAudioPlayer;

    private int questionIndex;

    /**
     * Host activity, cast in onAttach; its onStateChanged is called each time the model answer
     * toggle is tapped.
     */
    private SpeakCardStore.StateListener updateListener;

    /**
     * Context from onAttach, also cast to SpeakCardQuestionActivity to ask whether a recording is
     * in progress, so the host must be of that type or the cast throws ClassCastException.
     */
    private Context context;
    private LinearLayout hasVideoLayout;
    private RelativeLayout noVideoLayout;
    private TextView noVideoEnglishText;
    /**
     * URL the user player plays; bindQuestion sets it when currStatus is 1, and setUserAnswer sets
     * it after a recording.
     */
    private String userAnswerUrl;

    /**
     * Question shown on this card, set by bindQuestion; the play branches in onClick check it for
     * null because a tap can come before any bind.
     */
    private SpeakCardQuestionMoudle questionData;

    public CustomNestScrollView getAnswerScrollView() {
        return answerScrollView;
    }

    public void setAnswerScrollView(CustomNestScrollView answerScrollView) {
        this.answerScrollView = answerScrollView;
    }

    public static IeltQuestionFragment newInstance() {
        IeltQuestionFragment fragment = new IeltQuestionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails at attach time when the host cannot take state callbacks, rather than later on the
        // first toggle tap.
        if (context instanceof SpeakCardStore.StateListener) {
            updateListener = (SpeakCardStore.StateListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement UpDateAllEssayUIListener");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ielt_speak_quest_frg_layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initViews(View rootView) {
        originalText = (TextView) rootView.findViewById(R.id.original_tv);
        seeOriginalText = (TextView) rootView.findViewById(R.id.see_original_tv);
        seeOriginalIcon = (ImageView) rootView.findViewById(R.id.see_original_img);
        seeOriginalIconContainer = rootView.findViewById(R.id.see_original_img_view);
        modelEssayToggle = (TextView) rootView.findViewById(R.id.ielt_quest_model_essay);
        noVideoLayout = (RelativeLayout) rootView.findViewById(R.id.ielt_quest_nohasvedio_rela);
        hasVideoLayout = (LinearLayout) rootView.findViewById(R.id.ielt_quest_hasvedio_rela);
        noVideoEnglishText = (TextView) rootView.findViewById(R.id.ielt_quest_nohasvedio_en);
        modelEssayContent = (TextView) rootView.findViewById(R.id.ielt_quest_model_essay_content);
        answerScrollView = (CustomNestScrollView) rootView.findViewById(R.id.ielt_quest_model_essay_content_scroll);
        questionAudioPlayer = (SpecialSpeakCardAudioPlayerView) rootView.findViewById(R.id.ielt_quest_vedio_one);

        // Head image type 0 with an empty string is used for the question player; type 1 is used
        // for the model answer player, and type 2 with the avatar URL for the user player.
        questionAudioPlayer.setHeadImage(0, "");

        sysAudioPlayer = (SpecialSpeakCardAudioPlayerView) rootView.findViewById(R.id.ielt_quest_model_essay_audio_view_sys);
        sysAudioPlayer.setHeadImage(1, "");
        userAudioPlayer = (SpecialSpeakCardAudioPlayerView) rootView.findViewById(R.id.ielt_quest_model_essay_audio_view_user);
        modelTip = (TextView) rootView.findViewById(R.id.ielt_quest_model_tip);

        // This fragment is the single click listener for all six views; onClick tells them apart
        // by view id.
        seeOriginalText.setOnClickListener(this);
        seeOriginalIcon.setOnClickListener(this);
        modelEssayToggle.setOnClickListener(this);
        questionAudioPlayer.setOnClickListener(this);
        sysAudioPlayer.setOnClickListener(this);
        userAudioPlayer.setOnClickListener(this);

        // The toggle icon follows the stored open/closed flag, so a new card matches the panel
        // state left by earlier cards.
        if (SpeakCardStore.getInstance().isEnabled()) {
            showCloseIcon();
        } else {
            showExpandIcon();
        }
    }

    public void reset() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all three players when the fragment leaves the foreground, so audio does not keep
        // playing behind another screen.
        stopAllPlayers();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The text link and the eye icon toggle the same state: the original text and its icon
        // container are shown together while the link is hidden, and the reverse.
        if (v.getId() == R.id.see_original_tv || v.getId() == R.id.see_original_img) {
            if (originalText.getVisibility() == View.VISIBLE) {
                originalText.setVisibility(View.GONE);
                seeOriginalIconContainer.setVisibility(View.GONE);
                seeOriginalText.setVisibility(View.VISIBLE);
                seeOriginalIcon.setImageResource(R.drawable.topiccard_visible_icon);
            } else {
                originalText.setVisibility(View.VISIBLE);
                seeOriginalIconContainer.setVisibility(View.VISIBLE);
                seeOriginalText.setVisibility(View.GONE);
                seeOriginalIcon.setImageResource(R.drawable.topiccard_invisible_icon);
            }
        } else if (v.getId() == R.id.ielt_quest_model_essay) {
            // Notifies the host first, then flips the panel and the stored flag in toggleAnswer.
            updateListener.onStateChanged();
            toggleAnswer();
        } else if (v.getId() == R.id.ielt_quest_vedio_one) {
            // Playback is refused with a toast while the host is recording; the same guard is
            // repeated for the other two players.
            if (((SpeakCardQuestionActivity) context).isRecording()) {
                ToastUtils.showTipToast(context, "录音中不可播放音频...");
            } else {
                // Tapping a playing player only stops everything; tapping an idle one stops all
                // three first, so right after any tap at most one player is running.
                if (questionAudioPlayer.isPlayed()) {
                    stopAllPlayers();
                } else {
                    stopAllPlayers();
                    // Nothing starts when no question is bound or it has no question audio URL;
                    // the players were still stopped above.
                    if (questionData != null && !TextUtils.isEmpty(questionData.getSysQuestMediaUrl())) {
                        questionAudioPlayer.setIsVedioDownloading(true);
                        questionAudioPlayer.playUrl(questionData.getSysQuestMediaUrl());
                    }
                }
            }
        } else if (v.getId() == R.id.ielt_quest_model_essay_audio_view_sys) {
            if (((SpeakCardQuestionActivity) context).isRecording()) {
                ToastUtils.showTipToast(context, "录音中不可播放音频...");
            } else {
                sysAudioPlayer.setHeadImage(1, "");
                if (sysAudioPlayer.isPlayed()) {
                    stopAllPlayers();
                } else {
                    stopAllPlayers();
                    if (questionData != null && !TextUtils.isEmpty(questionData.getSysAnswerMediaUrl())) {
                        sysAudioPlayer.playUrl(questionData.getSysAnswerMediaUrl());
                        sysAudioPlayer.setIsVedioDownloading(true);
                    }
                }
            }
        } else if (v.getId() == R.id.ielt_quest_model_essay_audio_view_user) {
            if (((SpeakCardQuestionActivity) context).isRecording()) {
                ToastUtils.showTipToast(context, "录音中不可播放音频...");
            } else {
                if (userAudioPlayer.isPlayed()) {
                    stopAllPlayers();
                } else {
                    stopAllPlayers();
                    // Plays userAnswerUrl rather than a field of questionData, so a recording
                    // passed to setUserAnswer can be played before the question data reports it.
                    if (questionData != null && !TextUtils.isEmpty(userAnswerUrl)) {
                        userAudioPlayer.playUrl(userAnswerUrl);
                        userAudioPlayer.setIsVedioDownloading(true);
                    }
                }
            }
        }
    }

    /**
     * Animates the view by its own height over 200 ms without changing its visibility. A visible
     * view slides from its place up by one height, and a hidden one slides down from one height
     * above into place. For a 300 px tall view that is 0 to -300 px, or -300 px to 0. The caller
     * sets visibility itself.
     */
    public void slideView(View showView) {
        if (showView.getVisibility() == View.VISIBLE) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            mHiddenAction.setDuration(200);
            showView.startAnimation(mHiddenAction);
        } else {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mHiddenAction.setDuration(200);
            showView.startAnimation(mHiddenAction);
        }
    }

    /**
     * Flips the answer panel and stores the new state in SpeakCardStore, so initViews and
     * bindQuestion can restore it; the expand icon shows while the panel is closed and the close
     * icon while it is open.
     */
    public void toggleAnswer() {
        if (answerScrollView.getVisibility() == View.VISIBLE) {
            showExpandIcon();
            answerScrollView.setVisibility(View.GONE);
            SpeakCardStore.getInstance().setEnabled(false);
        } else {
            showCloseIcon();
            answerScrollView.setVisibility(View.VISIBLE);
            SpeakCardStore.getInstance().setEnabled(true);
        }
    }

    public void onShow() {

    }

    /**
     * Requires initViews to have run and questionData to be non-null, since both are used
     * directly. Resets the three players' total time to 0, picks the layout by hasVedio and fills
     * the model answer. It then hides the players that have nothing to play.
     */
    public void bindQuestion(boolean hasVedio, SpeakCardQuestionMoudle questionData) {
        this.questionData = questionData;
        sysAudioPlayer.setTotalTime(0);
        questionAudioPlayer.setTotalTime(0);
        userAudioPlayer.setTotalTime(0);
        // With currStatus 1 the user's recording URL and avatar are loaded; any other value hides
        // the user player and shows the model tip instead (see below).
        if (this.questionData.getCurrStatus() == 1) {
            userAnswerUrl = this.questionData.getUserAnswerUrl();
            userAudioPlayer.setHeadImage(2, this.questionData.getAvatarUrl());
        }
        // With hasVedio, the English question goes into originalText in the video layout; without
        // it, the question goes into noVideoEnglishText in the plain layout.
        if(hasVedio){
            noVideoLayout.setVisibility(View.GONE);
            hasVideoLayout.setVisibility(View.VISIBLE);
            originalText.setText(questionData.getSysQuestEN());
        }else{
            noVideoLayout.setVisibility(View.VISIBLE);
            hasVideoLayout.setVisibility(View.GONE);
            noVideoEnglishText.setText(questionData.getSysQuestEN());
        }
        modelEssayContent.setText(questionData.getSysAnswer());

        if (TextUtils.isEmpty(questionData.getSysAnswerMediaUrl())) {
            sysAudioPlayer.setVisibility(View.GONE);
        } else {
            sysAudioPlayer.setVisibility(View.VISIBLE);
        }

        if (questionData.getCurrStatus() == 1) {
            userAudioPlayer.setVisibility(View.VISIBLE);
            modelTip.setVisibility(View.GONE);
            userAudioPlayer.setHeadImage(2, this.questionData.getAvatarUrl());
        } else {
            userAudioPlayer.setVisibility(View.GONE);
            modelTip.setVisibility(View.VISIBLE);
        }

        // The toggle is hidden only when both the answer text and the answer audio URL are empty.
        // For example, text with no URL keeps the toggle but hides the model answer player above.
        // Otherwise the panel follows the stored flag.
        if (TextUtils.isEmpty(this.questionData.getSysAnswerMediaUrl())
                && TextUtils.isEmpty(this.questionData.getSysAnswer())) {
            answerScrollView.setVisibility(View.GONE);
            modelEssayToggle.setVisibility(View.GONE);
        } else {
            modelEssayToggle.setVisibility(View.VISIBLE);
            if (!SpeakCardStore.getInstance().isEnabled()) {
                answerScrollView.setVisibility(View.GONE);
            } else {
                answerScrollView.setVisibility(View.VISIBLE);
            }
        }

        // Auto-plays the question audio on bind, skipped during recording; unlike a tap, this does
        // not stop the other players first.
        if (this.questionData != null && !TextUtils.isEmpty(this.questionData.getSysQuestMediaUrl())) {
            if (!((SpeakCardQuestionActivity) context).isRecording()) {
                questionAudioPlayer.playUrl(this.questionData.getSysQuestMediaUrl());
                questionAudioPlayer.setIsVedioDownloading(true);
            }
        }
    }

    /**
     * Takes the new recording URL; an empty or null URL hides the user player and shows the tip
     * again. A bound question is needed, since the avatar URL comes from questionData.
     */
    public void setUserAnswer(String answerUrl) {
        this.userAnswerUrl = answerUrl;
        if (!TextUtils.isEmpty(answerUrl)) {
            modelTip.setVisibility(View.GONE);
            userAudioPlayer.setVisibility(View.VISIBLE);
            userAudioPlayer.setHeadImage(2, this.questionData.getAvatarUrl());
        } else {
            modelTip.setVisibility(View.VISIBLE);
            userAudioPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * onClick calls this before starting any player, and onPause calls it when the fragment
     * leaves.
     */
    public void stopAllPlayers() {
        questionAudioPlayer.stopPlayback();
        sysAudioPlayer.stopPlayback();
        userAudioPlayer.stopPlayback();
    }

    /**
     * Puts the expand icon at the end of the toggle text, with a 5 dp gap converted by
     * DensityUtil. It needs context, so it can run only after onAttach.
     */
    public void showExpandIcon() {
        Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.topiccard_expand_icon);
        modelEssayToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        modelEssayToggle.setCompoundDrawablePadding(DensityUtil.dp2px(context, 5.0f));
    }

    /**
     * Same as showExpandIcon but with the close icon, used while the answer panel is open.
     */
    public void showCloseIcon() {
        Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.topiccard_close_icon);
        modelEssayToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        modelEssayToggle.setCompoundDrawablePadding(DensityUtil.dp2px(context, 5.0f));
    }

    public SpecialSpeakCardAudioPlayerView getQuestionAudioPlayer() {
        return questionAudioPlayer;
    }

    public void setQuestionAudioPlayer(SpecialSpeakCardAudioPlayerView questionAudioPlayer) {
        this.questionAudioPlayer = questionAudioPlayer;
    }

    public SpecialSpeakCardAudioPlayerView getSysAudioPlayer() {
        return sysAudioPlayer;
    }

    public void setSysAudioPlayer(SpecialSpeakCardAudioPlayerView sysAudioPlayer) {
        this.sysAudioPlayer = sysAudioPlayer;
    }

    public SpecialSpeakCardAudioPlayerView getUserAudioPlayer() {
        return userAudioPlayer;
    }

    public void setUserAudioPlayer(SpecialSpeakCardAudioPlayerView userAudioPlayer) {
        this.userAudioPlayer = userAudioPlayer;
    }
}
