/*
 * Multi-choice listening question where the user checks choices in a ChoicesListView. The answer
 * is complete when the number checked equals the length of the system answer string, one character
 * per correct tag. On submit, the checked tags are joined into the user answer before the base
 * class posts it. In ready mode a saved answer is restored, with each checked choice marked right
 * or wrong, and the base class's answer-panel player receives playback. Otherwise, when extra
 * audio is enabled, an in-question player, audioPlayer, receives it. The three update overrides
 * pick the target player by ready.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.tpo.reading.PassageHighlighter;
import com.alsatia.ielts.ui.view.ChoicesListView;
import com.alsatia.ielts.ui.view.PlayerView;

import unnamed.StringUtils;

public class ListeningMultiChoiceFragment extends ListeningBaseFragment {

    private TextView questView;
    private TextView instructionsView;
    private ChoicesListView choicesList;
    /**
     * Number of checked choices. It is updated on each click and also from a restored answer's
     * length.
     */
    private int selectedCount;
    /**
     * In-question player, used for playback updates only outside ready mode.
     */
    private PlayerView audioPlayer;

    @Override
    public boolean isAnswerComplete() {
        if (isAdded()) {
            return selectedCount == listeningQuestion.getSysAnswer().length();
        } else {
            return super.isAnswerComplete();
        }
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void setAnswerVisible(boolean visible) {
        choicesList.setSelectable(visible);
    }

    /**
     * bind user answer to the question
     */
    @Override
    public void setResultListener(TabSelectionCallback callback) {
        // Tags are appended in the list's choice order, not click order. Checking B and then A
        // gives "AB" when the list holds A before B.
        StringBuilder userAnswerBuilder = new StringBuilder();

        for (ChoiceData choiceData : listeningQuestion.getQuestChoices()) {
            if (choiceData.isChecked()) {
                userAnswerBuilder.append(choiceData.getChoiceTag());
            }
        }

        listeningQuestion.setUserAnswer(userAnswerBuilder.toString());

        super.setResultListener(callback);
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_listening_multichoice;
    }

    @Override
    protected void initView(View view) {
        questView = (TextView) view.findViewById(R.id.quest);
        instructionsView = (TextView) view.findViewById(R.id.instructions);
        choicesList = (ChoicesListView) view.findViewById(R.id.choices_list);

        // Passes the number of correct choices, which is the length of the system answer string.
        choicesList.setAnswerOptionNum(listeningQuestion.getSysAnswer().length());
        choicesList.setOnItemClickListener(new ChoicesListView.OnChoiceClickListener() {
            @Override
            public void onChoiceClick(String tagString, boolean isSelected) {
                selectedCount = choicesList.getSelectedNum();

                // Completion is reported once the count reaches the answer length, and any
                // deselection reports incomplete.
                if (isSelected) {
                    if (selectedCount >= listeningQuestion.getSysAnswer().length()) {
                        // all answer completed
                        stateListener.onAnswerStateChanged(true);
                    }
                } else {
                    stateListener.onAnswerStateChanged(false);
                }
            }
        });

        // set question text
        String quiestText = "(" + questionIndex + "/" + questionCount + ") " + listeningQuestion.getQuestText();
        // The "(index/count) " prefix is greyed by a span over its length. For "(2/5) " that
        // covers characters 0 to 6.
        PassageHighlighter parser = PassageHighlighter.parseHighlights(quiestText, listeningQuestion.getSysListeningQuestID());
        SpannableString ssb = parser.getText();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_797979));
        ssb.setSpan(span, 0, ("(" + questionIndex + "/" + questionCount + ") ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questView.setText(ssb);
        if (!StringUtils.isEmpty(listeningQuestion.getInstructions())) {
            instructionsView.setVisibility(View.VISIBLE);
            instructionsView.setText(PassageHighlighter.parseHighlights(listeningQuestion.getInstructions(), listeningQuestion.getSysListeningQuestID()).getText());
        } else {
            instructionsView.setVisibility(View.GONE);
        }

        // restore user answer
        String userAnswer = listeningQuestion.getUserAnswer();

        // Tags are matched with contains, so each tag is expected to be one character. Right or
        // wrong is set only on choices the user checked.
        if (!StringUtils.isEmpty(userAnswer) || ready) {
            // One character of the saved answer stands for one selection.
            selectedCount = userAnswer.length();
            // init user answer
            for (ChoiceData choiceData : listeningQuestion.getQuestChoices()) {
                if (userAnswer.contains(choiceData.getChoiceTag())) {
                    choiceData.setChecked(true);
                    choiceData.setRightOption(listeningQuestion.getSysAnswer().contains(choiceData.getChoiceTag()));
                }
            }

            showChoiceLayout();
        }

        // Views are built after the restore above so that checked and right flags show.
        // showResult(ready) turns result marking on only in ready mode.
        choicesList.setupViews(listeningQuestion.getQuestChoices());
        choicesList.showResult(ready);

        if (listeningQuestion.getShowAudio() == 1) {
            rootView.findViewById(R.id.ll_audio_player).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ll_audio_player).setVisibility(View.GONE);
        }

        audioPlayer = (PlayerView) rootView.findViewById(R.id.audio_player);
        // The extra player is set up only outside ready mode; in ready mode the base class's
        // answer panel handles audio.
        if (listeningQuestion.getExtraAudio() == 1 && !ready) {
            audioPlayer.setVisibility(View.VISIBLE);
            audioPlayer.setSeekBarEnabled(false);

            // set seekBar change listener
            audioPlayer.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        audioPlayer.getPlayingTime().setText(StringUtils.formatTime(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // update the time label
                    audioPlayer.getPlayingTime().setText(StringUtils.formatTime(seekBar.getProgress()));
                    if (audioActivity.isPlayerReady()) {
                        audioActivity.pauseIfPlaying();
                    }
                    audioActivity.seekTo(seekBar.getProgress());
                }
            });
            // sync the play button with the current playing state
            updatePlayButton(audioActivity.isPlaying());

            // set play button click listener
            audioPlayer.getControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
    }

    @Override
    protected void updatePlayButton(boolean playing) {
        if (ready) {
            super.updatePlayButton(playing);
        } else if (audioPlayer != null) {
            audioPlayer.getControl().setImageResource(playing ? R.drawable.listening_pause_bg : R.drawable.listening_play_bg);
        }
    }

    @Override
    protected void showDuration(int duration) {
        if (ready) {
            super.showDuration(duration);
        } else if (audioPlayer != null) {
            audioPlayer.getTotalTime().setText(StringUtils.formatTime(duration));
            audioPlayer.getSeekBar().setMax(duration);
        }
    }

    @Override
    protected void updateProgress(int progress) {
        if (ready) {
            super.updateProgress(progress);
        } else if (audioPlayer != null) {
            // enable seekBar once progress arrives
            if (!audioPlayer.getSeekBar().isEnabled() && !ready) {
                audioPlayer.setSeekBarEnabled(true);
            }
            audioPlayer.getPlayingTime().setText(StringUtils.formatTime(progress));
            audioPlayer.getSeekBar().setProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        this.audioActivity = null;
        this.playerCallback = null;
        super.onDestroy();
    }
}
