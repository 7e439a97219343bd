/*
 * Base fragment for listening questions. It keeps the bound ListeningQuestion and posts the user's
 * answer to the server. In its answer panel it shows the analysis, the formatted system answer and
 * an optional audio player. Playback events arrive through playerCallback, which getPlayerCallback
 * exposes, and become play-button, total-time, seek-bar max and progress updates. These updates go
 * through overridable methods, so subclasses can send them to their own player view. playerView is
 * only assigned in refreshView, so until then the null checks skip every update. bindQuestion must
 * run before refreshView or submission, because both read listeningQuestion.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.Question;
import com.alsatia.ielts.model.listening.ListeningQuestion;
import com.alsatia.ielts.ui.AudioActivity;
import com.alsatia.ielts.ui.tpo.QuestionFragment;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.view.PlayerView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpTaskFactory;
import unnamed.PlaybackListener;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;

/**
 * description：This is the base class for all listening question fragments.
 */
public abstract class ListeningBaseFragment extends QuestionFragment {

    /**
     * Set by bindQuestion by casting the given Question. It is read by refreshView and by the
     * submit request.
     */
    protected ListeningQuestion listeningQuestion;
    /**
     * Assigned from the value passed to onDuration, the same value that becomes the seek bar
     * maximum.
     */
    protected int playbackPosition;
    /**
     * Only set when the hosting activity is an AudioActivity; with any other host it stays null.
     * The seek and play listeners call it directly, so they depend on such a host.
     */
    protected AudioActivity audioActivity;
    /**
     * Player inside the answer layout. It stays null until refreshView finds the layout with audio
     * enabled, and the update methods do nothing while it is null.
     */
    private PlayerView playerView;
    /**
     * Each event is forwarded to updatePlayButton, showDuration or updateProgress, so a subclass
     * override decides which view actually changes.
     */
    protected PlaybackListener playerCallback = new PlaybackListener() {
        @Override
        public void onStart() {
            updatePlayButton(true);
        }

        @Override
        public void onDuration(int duration) {
            // set the duration
            playbackPosition = duration;
            showDuration(duration);
        }

        @Override
        public void onProgress(int progress) {
            updateProgress(progress);
        }

        @Override
        public void onPause() {
            updatePlayButton(false);
        }

        // Completion and error end in the same state: progress 0, play image, seek bar disabled.
        // The seek bar stays disabled until the next progress tick re-enables it in
        // updateProgress.
        @Override
        public void onCompletion() {
            updateProgress(0);
            updatePlayButton(false);
            if (playerView != null) {
                playerView.setSeekBarEnabled(false);
            }
        }

        @Override
        public void onError(int resId, String errorMessage) {
            updateProgress(0);
            updatePlayButton(false);
            if (playerView != null) {
                playerView.setSeekBarEnabled(false);
            }
        }
    };

    /**
     * playing true shows the pause image and false shows the play image, so the button always
     * offers the opposite action.
     */
    protected void updatePlayButton(boolean playing) {
        if (playerView != null) {
            playerView.getControl().setImageResource(playing ? R.drawable.listening_pause_bg : R.drawable.listening_play_bg);
        }
    }

    /**
     * The same value sets both the total-time label and the seek bar maximum, so progress values
     * must use the same unit as the duration.
     */
    protected void showDuration(int duration) {
        if (playerView != null) {
            playerView.getTotalTime().setText(StringUtils.formatTime(duration));
            playerView.getSeekBar().setMax(duration);
        }
    }

    /**
     * The seek bar is disabled after a reset or completion, and the first progress tick turns it
     * back on.
     */
    protected void updateProgress(int progress) {
        if (playerView != null) {
            // enable seekBar once progress arrives
            if (!playerView.getSeekBar().isEnabled()) {
                playerView.setSeekBarEnabled(true);
            }
            playerView.getPlayingTime().setText(StringUtils.formatTime(progress));
            playerView.getSeekBar().setProgress(progress);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a non-AudioActivity host, audioActivity is left null.
        if (getActivity() instanceof AudioActivity) {
            audioActivity = (AudioActivity) getActivity();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The answer panel is built only in ready mode; other modes keep the default background
        // and skip refreshView here.
        if (ready) {
            rootView.setBackgroundResource(R.color.color_fafafa);
            refreshView();
        }
    }

    @Override
    protected void refreshView() {
        // Layouts without answer_layout skip the whole panel, including the player setup.
        View answerLayout = rootView.findViewById(R.id.answer_layout);
        if (answerLayout != null) {
            answerLayout.setVisibility(View.VISIBLE);
            TextView tvAnalysis = (TextView) rootView.findViewById(R.id.tv_analysis);
            tvAnalysis.setText(listeningQuestion.getAnalysis());
            TextView tvAnswer = (TextView) rootView.findViewById(R.id.tv_answer);
            StringBuilder sysAnswerBuilder = new StringBuilder(getString(R.string.sysanswer));
            // The system answer is split on '|', each character is separated by '、', and the parts
            // are joined by "  |  ". For example, "BCD|FG" becomes the sysanswer prefix followed
            // by "B、C、D  |  F、G", and a single "A" gives just "A".
            String[] sysAnswers = listeningQuestion.getSysAnswer().split("\\|");
            int answerIndex = 0;
            for (String sysAnswer : sysAnswers) {
                char[] chars = sysAnswer.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    sysAnswerBuilder.append(chars[i]);
                    if (i < chars.length - 1) {
                        sysAnswerBuilder.append("、");
                    }
                }
                if (answerIndex < sysAnswers.length - 1) {
                    sysAnswerBuilder.append("  |  ");
                }
                answerIndex++;
            }
            tvAnswer.setText(sysAnswerBuilder);

            // Only a value of 1 shows the audio row; any other value hides it.
            if (listeningQuestion.getShowAudio() == 1) {
                answerLayout.findViewById(R.id.ll_audio_player).setVisibility(View.VISIBLE);
                playerView = (PlayerView) answerLayout.findViewById(R.id.audio_player);
                playerView.getPlayerLayout().setBackgroundResource(R.drawable.listening_audio_layout_bg);
                // With an empty audio URL the row stays visible but the player itself is hidden.
                if (StringUtils.isEmpty(listeningQuestion.getAudioUrl())) {
                    // hide audio player view
                    playerView.setVisibility(View.GONE);
                } else {
                    // reset control view
                    updatePlayButton(false);
                    playerView.setSeekBarEnabled(false);

                    // set seekBar change listener
                    playerView.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (fromUser) {
                                playerView.getPlayingTime().setText(StringUtils.formatTime(progress));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // update the time label
                            playerView.getPlayingTime().setText(StringUtils.formatTime(seekBar.getProgress()));
                            // A ready player that is playing is paused before the seek. A player
                            // that is not ready gets seekTo without a pause.
                            if (audioActivity.isPlayerReady()) {
                                audioActivity.pauseIfPlaying();
                            }
                            audioActivity.seekTo(seekBar.getProgress());
                        }
                    });
                    // set play button click listener
                    playerView.getControl().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Three states: a playing player is paused; a ready one is handled by
                            // pause(); otherwise nothing is prepared yet, so play starts loading
                            // the question's audio URL.
                            if (audioActivity.isPlaying()) {
                                audioActivity.pauseIfPlaying();
                            } else if (audioActivity.isPlayerReady()) {
                                // here the player is paused
                                audioActivity.pause();
                            } else {
                                audioActivity.play(listeningQuestion.getAudioUrl());
                            }
                        }
                    });
                }
            } else {
                answerLayout.findViewById(R.id.ll_audio_player).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindQuestion(Question quest, int questIndex, int questCount) {
        // This throws ClassCastException if the question is not a ListeningQuestion.
        listeningQuestion = (ListeningQuestion) quest;
        this.question = quest;
        this.questionIndex = questIndex;
        this.questionCount = questCount;
    }

    /**
     * Despite the name, this submits the answer. Subclasses store userAnswer first and then call
     * this. The submitted flag drops repeat calls while a post is pending, and the flag is cleared
     * on both success and error.
     */
    @Override
    public void setResultListener(final TabSelectionCallback listener) {
        if (submitted) {
            return;
        }
        submitted = true;

        // A JSONException is only printed, and the request is still sent with whichever fields
        // were put. costTime is in whole seconds, so an elapsed time of 12500 ms is sent as 12.
        JSONObject object = new JSONObject();
        try {
            object.put("userListeningQuestID", listeningQuestion.getUserListeningQuestID());
            object.put("userAnswer", listeningQuestion.getUserAnswer());
            object.put("costTime", (int) (getElapsedTime() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the JSON text and asks for the response as a String.
        HttpTaskFactory.getTask().postJson("https://app.example/tpo/listening/saveUserAnswer", object.toString(), new TokenRefreshCallback<String>() {

            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            // Resets the accumulated time to 0 so timing for the next attempt starts fresh. It
            // reports questionIndex - 1 (index 3 reports 2) and makes the answer input available
            // again.
            public void handleSuccess(String result) {
                submitted = false;
                setAccumulatedTime(0);
                listener.onSubmitSuccess(questionIndex - 1);
                setAnswerVisible(true);
            }

            // On error, input is also re-enabled and the flag cleared, so the user can submit
            // again.
            @Override
            public void onError(String error) {
                submitted = false;
                listener.onSubmitError();
                setAnswerVisible(true);
            }
        }, String.class);
    }

    /**
     * Does nothing when the fragment is not added, the view is not built yet, or the layout has no
     * choice_layout.
     */
    protected void showChoiceLayout() {
        if (isAdded() && rootView != null) {
            View choice_layout = rootView.findViewById(R.id.choice_layout);
            if (choice_layout != null) {
                choice_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    public PlaybackListener getPlayerCallback() {
        return playerCallback;
    }

    /**
     * Hiding the page only resets the button image to play; playback is not paused here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            updatePlayButton(false);
        }
    }
}
