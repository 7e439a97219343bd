/*
 * Shows the writing question and, when the question has audio, a player that mirrors playback run
 * by the host WritingActivity. Playback events flow from the activity into playerListener, which
 * updates the play icon, seek bar and time labels, while seek bar and play-control actions call
 * back into the activity. The pre and next buttons stop the audio and ask the activity to show the
 * reading or editor screen, and the next label changes to a continue-writing text once the
 * question holds a saved answer.
 */
package com.alsatia.ielts.ui.tpo.writing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.writing.WritingQuestion;
import com.alsatia.ielts.ui.view.PassageTitleBar;
import com.alsatia.ielts.ui.view.PlayerView;

import unnamed.PlaybackListener;
import unnamed.StringUtils;

public class QuestionFragment extends BaseFragment2 {
    private WritingActivity activity;
    private WritingQuestion question;
    private TextView questionView;
    private TextView preButton;
    private TextView nextButton;
    private PlayerView audioPlayer;
    private PassageTitleBar titleBar;

    private int playbackPosition;

    private String title;

    /**
     * May be called again on a reused fragment; the label is refreshed only once the view exists,
     * since nextButton is null before initView.
     */
    public void setData(String title, WritingQuestion question) {
        this.title = title;
        this.question = question;
        if (isAdded() && nextButton != null) {
            if (!StringUtils.isEmpty(this.question.getUserAnswer())) {
                nextButton.setText(R.string.continue_writing);
            } else {
                nextButton.setText(R.string.writing_arcticle);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here, before initView creates audioPlayer, which is why every
        // listener path checks audioPlayer for null.
        if (getActivity() instanceof WritingActivity) {
            activity = (WritingActivity) getActivity();
            activity.setPlayerListener(playerListener);
        }
    }

    protected PlaybackListener playerListener = new PlaybackListener() {
        @Override
        public void onStart() {
            updatePlayState(true);
        }

        @Override
        public void onDuration(int duration) {
            playbackPosition = duration;
            setTotalDuration(duration);
        }

        @Override
        public void onProgress(int position) {
            updateProgress(position);
        }

        @Override
        public void onPause() {
            updatePlayState(false);
        }

        @Override
        public void onCompletion() {
            // Completion and errors both put the bar back at 0 and disable seeking; the next
            // progress update turns seeking back on in updateProgress.
            updateProgress(0);
            updatePlayState(false);
            if (audioPlayer != null) {
                audioPlayer.setSeekBarEnabled(false);
            }
        }

        @Override
        public void onError(int position, String description) {
            updateProgress(0);
            updatePlayState(false);
            if (audioPlayer != null) {
                audioPlayer.setSeekBarEnabled(false);
            }
        }
    };

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_writing_question;
    }


    @Override
    protected void initView(View rootView) {
        titleBar = (PassageTitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(new PassageTitleBar.PassageClickListener() {

            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onSheetClick(View view) {
            }

            @Override
            public void onRetryClick() {

            }
        });

        questionView = (TextView) rootView.findViewById(R.id.quest_text);
        questionView.setText(question.getQuestText());
        preButton = (TextView) rootView.findViewById(R.id.pre);
        nextButton = (TextView) rootView.findViewById(R.id.next);

        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Question type 1 opens straight on this screen with no reading step, so the previous
        // button is hidden; the same type also hides the audio below.
        if (question.getQuestType() == 1) {
            preButton.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(question.getUserAnswer())) {
            nextButton.setText(R.string.continue_writing);
        } else {
            nextButton.setText(R.string.writing_arcticle);
        }

        View audioLayout = rootView.findViewById(R.id.audio_layout);
        audioPlayer = (PlayerView) rootView.findViewById(R.id.audio_player);
        // Audio controls appear only for a non-empty audio URL on a question whose type is not 1;
        // seeking stays off until the first progress report, and playback starts as soon as the
        // view is built.
        if (!StringUtils.isEmpty(question.getAudioUrl()) && question.getQuestType() != 1) {
            updatePlayState(activity.isPlaying());
            audioPlayer.setSeekBarEnabled(false);
            audioPlayer.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // On release the label shows the chosen position, playback is paused if the
                    // player is ready, and then the activity seeks there.
                    audioPlayer.getPlayingTime().setText(StringUtils.formatTime(seekBar.getProgress()));

                    if (activity.isPlayerReady()) {
                        activity.pauseIfPlaying();
                    }

                    activity.seekTo(seekBar.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Only user drags update the label here; playback progress sets it through
                    // updateProgress.
                    if (fromUser) {
                        audioPlayer.getPlayingTime().setText(StringUtils.formatTime(progress));
                    }
                }
            });

            audioPlayer.getControl().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Three branches: a playing player is paused with pauseIfPlaying, a ready
                    // player that is not playing goes to activity.pause, and otherwise the
                    // question's audio is started from its URL.
                    if (activity.isPlaying()) {
                        activity.pauseIfPlaying();
                    } else if (activity.isPlayerReady()) {
                        activity.pause();
                    } else {
                        activity.play(question.getAudioUrl());
                    }
                }
            });

            activity.play(question.getAudioUrl());
        } else {
            audioLayout.setVisibility(View.GONE);
        }
    }

    protected void updatePlayState(final boolean isPlaying) {
        if (audioPlayer != null) {
            audioPlayer.getControl().setImageResource(
                    isPlaying ? R.drawable.listening_pause_bg
                            : R.drawable.listening_play_bg);
        }
    }

    protected void setTotalDuration(final int totalDuration) {
        if (audioPlayer != null) {
            audioPlayer.getTotalTime().setText(StringUtils.formatTime(totalDuration));
            audioPlayer.getSeekBar().setMax(totalDuration);
        }
    }

    /**
     * Receives each position from the activity's progress callback and moves both the label and
     * the bar; the first update after completion or an error re-enables seeking.
     */
    protected void updateProgress(final int progress) {
        if (audioPlayer != null) {
            if (!audioPlayer.getSeekBar().isEnabled()) {
                audioPlayer.setSeekBarEnabled(true);
            }

            audioPlayer.getPlayingTime().setText(StringUtils.formatTime(progress));
            audioPlayer.getSeekBar().setProgress(progress);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The label is refreshed whenever the fragment becomes visible, since the editor writes
        // the answer onto the same question object when it saves.
        if (visible) {
            if (isAdded()) {
                if (!StringUtils.isEmpty(question.getUserAnswer())) {
                    nextButton.setText(R.string.continue_writing);
                } else {
                    nextButton.setText(R.string.writing_arcticle);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both navigation buttons stop the audio first, pausing a ready player or otherwise
            // resetting it, and set the icon back to play.
            case R.id.pre:
                if (activity.isPlayerReady()) {
                    activity.pauseIfPlaying();
                } else {
                    activity.reset();
                }

                updatePlayState(false);
                activity.showReadingFragment(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.next:
                if (activity.isPlayerReady()) {
                    activity.pauseIfPlaying();
                } else {
                    activity.reset();
                }

                updatePlayState(false);
                activity.showEditorFragment(R.anim.left_in, R.anim.left_out);
                break;
        }

        super.onClick(v);
    }


}
