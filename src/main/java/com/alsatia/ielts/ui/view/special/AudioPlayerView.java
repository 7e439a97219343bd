/*
 * Builds a media strip with a play/pause button, elapsed and total time labels and a seek bar, and
 * drives it from an audio player created with the view. Commands go to the player, and the
 * player's callbacks in playerListener set the button icon, the labels and the two state flags.
 * The caller chooses a local file or a web URL before starting, and the last setter called wins.
 * Outside code can hear play clicks, playback start and completion through two optional listeners.
 */
package com.alsatia.ielts.ui.view.special;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.ielts.R;

import unnamed.AudioPlayer2;
import unnamed.PlaybackListener;
import unnamed.StringUtils;

public class AudioPlayerView extends LinearLayout {
    private ImageView playButton;
    private TextView totalTimeView;
    private TextView playingTimeView;
    private SeekBar progressBar;

    /**
     * playing means a source has been loaded and has not yet completed or failed, and a click uses
     * it to choose between loading the source and only toggling. It is set in onStart and cleared
     * in onCompletion, onError and resetPlayer.
     */
    private boolean playing = false;
    /**
     * paused is true whenever no sound is coming out, including before the first start, so
     * togglePlayPause resumes when it is true and pauses when it is false.
     */
    private boolean paused = true;

    /**
     * Only setTotalTime fills this value, not the player's onDuration, and resetPlayer shows it.
     */
    private int totalTime;
    private AudioPlayer2 player;
    public AudioListener audioListener;
    private String sourceType;
    private String diskUrl;
    private String httpUrl;
    public PlayClickListener playClickListener;

    public AudioPlayerView(Context context) {
        super(context);
        initView(context, null);
    }

    public AudioPlayerView(Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AudioPlayerView(Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context,
                          AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.special_player_view, this);

        playButton = (ImageView) findViewById(R.id.iv_control);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        playingTimeView = (TextView) findViewById(R.id.tv_playing_time);
        progressBar = (SeekBar) findViewById(R.id.progressbar);
        // playerListener is a field initialiser, which runs after super() and before initView, so
        // it is already non-null when handed to the player here.
        player = new AudioPlayer2(getContext(), playerListener, true);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click callback fires on every click, before any playback change, whether the
                // click starts playback or only toggles it.
                if (playClickListener != null) {
                    playClickListener.onPlayClick();
                }

                if (!playing) {
                    startPlayback();
                } else {
                    togglePlayPause();
                }
            }
        });

        // The seek bar stays disabled until the first progress report, so it cannot be dragged
        // before the player has sent a position.
        progressBar.setEnabled(false);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress,
                                          boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses only if audio is sounding; the paused flag itself changes later,
                // in the onPause callback, not here.
                if (!paused) {
                    player.pausePlayback();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress uses the same units as the maximum set by onDuration, so a drag to
                // 30000 on a bar with a maximum of 95000 seeks to 30000. togglePlayPause then
                // reads paused: if onPause has marked it true, the player starts again from the
                // new position.
                int seekPosition = seekBar.getProgress();
                player.seekTo(seekPosition);
                togglePlayPause();
            }
        });
    }

    /**
     * All visible state changes here, in answer to the player, rather than when a command is sent.
     */
    PlaybackListener playerListener = new PlaybackListener() {
        @Override
        public void onStart() {
            if (audioListener != null) {
                audioListener.onPlayStarted();
            }

            playing = true;
            paused = false;
            playButton.setImageResource(R.drawable.audiostrip_pause_button);
        }

        @Override
        public void onDuration(int msec) {
            totalTimeView.setText(StringUtils.formatTime(msec));
            // The duration becomes the seek bar maximum, so positions map straight onto the bar;
            // for example, 95000 gives a maximum of 95000.
            progressBar.setMax(msec);
        }

        @Override
        public void onProgress(int progress) {
            // The first progress report enables the seek bar that initView disabled.
            if (!progressBar.isEnabled()) {
                progressBar.setEnabled(true);
            }

            playingTimeView.setText(StringUtils.formatTime(progress));
            progressBar.setProgress(progress);
        }

        @Override
        public void onPause() {
            paused = true;
            playButton.setImageResource(R.drawable.audiostrip_play_button);
        }

        @Override
        public void onCompletion() {
            // Completion reports onPlayPaused to the outside listener; an ordinary pause in
            // onPause tells it nothing.
            if (audioListener != null) {
                audioListener.onPlayPaused();
            }

            // Rewinding to 0 and clearing both flags means the next click loads the source again
            // through startPlayback.
            playingTimeView.setText(StringUtils.formatTime(0));
            progressBar.setProgress(0);
            playButton.setImageResource(R.drawable.audiostrip_play_button);
            paused = true;
            playing = false;
        }

        @Override
        public void onError(int what, String error) {
            // An error clears the flags as completion does but leaves the time labels and the seek
            // position as they were, and no listener is told.
            playButton.setImageResource(R.drawable.audiostrip_play_button);
            paused = true;
            playing = false;
        }
    };

    public void togglePlayPause() {
        if (paused) {
            player.startPlayback();
        } else {
            player.pausePlayback();
        }
    }

    public void startPlayback() {
        // With no URL setter called, or with a null or empty URL for the chosen source, nothing
        // happens, so no onStart arrives and playing stays false.
        if (TextUtils.equals(sourceType, "Http") && !TextUtils.isEmpty(httpUrl)) {
            player.playUrl(httpUrl);
        } else if (TextUtils.equals(sourceType, "Disk") && !TextUtils.isEmpty(diskUrl)) {
            player.playFile(diskUrl);
        }
    }

    public void pausePlayback() {
        // A pause is sent only when playback is not already marked as paused.
        if (!paused) {
            player.pausePlayback();
        }
    }

    public void stopPlayback() {
        player.release();
    }

    public void releasePlayer() {
        player.stopPlayback();
    }

    public void setDiskPlayingUrl(String url) {
        sourceType = "Disk";
        diskUrl = url;
    }

    public void setHttpPlayingUrl(String url) {
        sourceType = "Http";
        httpUrl = url;
    }

    /**
     * Restores the idle look and both flags without sending anything to the player; the total time
     * comes from setTotalTime, and is 0 if that was never called.
     */
    public void resetPlayer() {
        playButton.setImageResource(R.drawable.audiostrip_play_button);
        totalTimeView.setText(StringUtils.formatTime(totalTime));
        playingTimeView.setText(StringUtils.formatTime(0));
        progressBar.setProgress(0);

        paused = true;
        playing = false;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        if (totalTimeView != null) {
            totalTimeView.setText(StringUtils.formatTime(totalTime));
        }
    }

    /**
     * Only the seek bar follows this; the layout's own enabled flag and the play button stay as
     * they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        progressBar.setEnabled(enabled);
    }

    public void setAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public void setPlayerEnabled(boolean enabled) {
        // Unlike setEnabled, this also blocks clicks on the play button.
        playButton.setClickable(enabled);
        progressBar.setEnabled(enabled);
    }

    public void setOnPlayClickListener(PlayClickListener listener) {
        playClickListener = listener;
    }

    public static abstract class AudioListener {
        public abstract void onPlayStarted();

        public abstract void onPlayPaused();
    }

    public static abstract class PlayClickListener {
        public abstract void onPlayClick();
    }
}
