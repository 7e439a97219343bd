/*
 * Compound audio control with a play/pause icon, elapsed and total time labels and a seek bar,
 * driving the AudioPlayer2 built in init. User actions (icon clicks and seek-bar drags) call into
 * the player. The player reports back through playerCallback, which is where the playing and
 * stopped flags and the icon image are updated. A source must be set with setHttpPlayingUrl or
 * setDiskPlayingUrl before the first click, because startPlayback does nothing without a matching
 * type and a non-empty path. Optional listeners hear about icon clicks, playback start and
 * completion.
 */
package com.alsatia.ielts.ui.view;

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

    private ImageView playIcon;
    private TextView totalTimeView;
    private TextView playingTimeView;
    private SeekBar progressBar;
    private int totalTime;

    private AudioPlayer2 player;
    /**
     * True from onStart until onCompletion or reset. It decides whether an icon click loads the
     * source afresh or only toggles pause and resume.
     */
    private boolean playing = false;
    /**
     * True whenever audio is not advancing, including while paused. It is set false only in
     * onStart.
     */
    private boolean stopped = true;
    /**
     * Holds "Http" or "Disk", whichever setter ran last. It selects which of the two stored paths
     * startPlayback uses.
     */
    private String playingUrlType;
    private String httpPlayingUrl;
    private String diskPlayingUrl;

    public AudioListener audioListener;

    public AudioPlayerView(Context context) {
        super(context);
        init(context, null);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates into this layout so the findViewById calls below can find the children.
        LayoutInflater.from(context).inflate(R.layout.player_view, this);

        this.playIcon = (ImageView) findViewById(R.id.iv_control);
        this.totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        this.playingTimeView = (TextView) findViewById(R.id.tv_playing_time);
        this.progressBar = (SeekBar) findViewById(R.id.progressbar);

        // playerCallback is a field initializer, which runs before the constructor body calls
        // init, so it is already non-null when handed to the player here.
        player = new AudioPlayer2(getContext(), playerCallback, true);

        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external click listener is told first, whatever the state. Then the first
                // click loads and starts the source, and later clicks pause or resume.
                if (playClickListener != null) {
                    playClickListener.onClick3();
                }
                if (!playing) {
                    startPlayback();
                } else {
                    togglePlayback();
                }
            }
        });
        // Disabled until the first onProgress callback, so the user cannot seek before playback
        // has reported a position.
        progressBar.setEnabled(false);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses only if audio is running, so playback does not advance while the thumb is
                // being dragged.
                if (!stopped) {
                    player.pausePlayback();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek-bar maximum comes from onDuration, so the thumb position is already in
                // the player's unit and goes straight to seekTo. togglePlayback then starts the
                // player whenever stopped is true.
                int seekToTime = seekBar.getProgress();
                player.seekTo(seekToTime);
                togglePlayback();
            }
        });
    }

    /**
     * Resumes when stopped is true and pauses otherwise. The flag itself changes only when the
     * player calls back onStart or onPause.
     */
    public void togglePlayback() {
        if (stopped) {
            player.startPlayback();
        } else {
            player.pausePlayback();
        }
    }

    public void startPlayback() {
        // TextUtils.equals accepts a null type, so with no source set neither branch runs and the
        // click has no effect.
        if (TextUtils.equals(playingUrlType, "Http") && !TextUtils.isEmpty(httpPlayingUrl)) {
            player.playUrl(httpPlayingUrl);
        } else if (TextUtils.equals(playingUrlType, "Disk") && !TextUtils.isEmpty(diskPlayingUrl)) {
            player.playFile(diskPlayingUrl);
        }
    }

    public void pause() {
        if (!stopped) {
            player.pausePlayback();
        }
    }

    public void stop() {
        player.release();
    }

    public void release() {
        player.stopPlayback();
    }

    public void setDiskPlayingUrl(String url) {
        playingUrlType = "Disk";
        diskPlayingUrl = url;
    }

    public void setHttpPlayingUrl(String url) {
        playingUrlType = "Http";
        httpPlayingUrl = url;
    }

    /**
     * Restores the idle look and clears both flags locally without calling the player. The total
     * shown is the value from setTotalTime, not the last onDuration.
     */
    public void reset() {
        playIcon.setImageResource(R.drawable.listening_play_bg);
        totalTimeView.setText(StringUtils.formatTime(totalTime));
        playingTimeView.setText(StringUtils.formatTime(0));
        progressBar.setProgress(0);
        stopped = true;
        playing = false;
    }

    public void setTotalTime(int totalTime) {
        // Kept so reset can show it again after playback has overwritten the label.
        this.totalTime = totalTime;
        if (totalTimeView != null) {
            totalTimeView.setText(StringUtils.formatTime(totalTime));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        progressBar.setEnabled(enabled);
    }

    PlaybackListener playerCallback = new PlaybackListener() {
        @Override
        public void onStart() {
            // The listener is notified before the flags change. From here on, clicks go through
            // togglePlayback.
            if (audioListener != null) {
                audioListener.onPlay();
            }
            playing = true;
            stopped = false;
            playIcon.setImageResource(R.drawable.listening_pause_bg);
        }

        @Override
        public void onDuration(int secondes) {
            // The duration becomes the seek-bar maximum, so progress values and seek positions
            // share one scale. For example, a reported duration of 300 gives max 300, and a thumb
            // dropped halfway seeks to 150.
            totalTimeView.setText(StringUtils.formatTime(secondes));
            progressBar.setMax(secondes);
        }

        @Override
        public void onProgress(int secondes) {
            // The first progress report is what enables seeking.
            if (!progressBar.isEnabled()) {
                progressBar.setEnabled(true);
            }
            playingTimeView.setText(StringUtils.formatTime(secondes));
            progressBar.setProgress(secondes);
        }

        @Override
        public void onPause() {
            // playing stays true, so the next icon click resumes through togglePlayback instead of
            // reloading the source.
            stopped = true;
            playIcon.setImageResource(R.drawable.listening_play_bg);
        }

        @Override
        public void onCompletion() {
            // Returns to the initial state. Because playing becomes false, the next click calls
            // startPlayback and loads the source again.
            if (audioListener != null) {
                audioListener.onStop();
            }
            playingTimeView.setText(StringUtils.formatTime(0));
            progressBar.setProgress(0);
            playIcon.setImageResource(R.drawable.listening_play_bg);
            stopped = true;
            playing = false;
        }

        @Override
        public void onError(int what, String str) {
            // Only the icon changes; playing and stopped keep their current values.
            playIcon.setImageResource(R.drawable.listening_play_bg);
        }
    };

    /**
     * onPlay fires on each onStart callback and onStop only on completion, not on pause or error.
     */
    public abstract static class AudioListener {
        public abstract void onPlay();

        public abstract void onStop();
    }

    public void setAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public void setControlsEnabled(boolean enabled) {
        // Unlike setEnabled, this also blocks the play icon.
        playIcon.setClickable(enabled);
        progressBar.setEnabled(enabled);
    }

    public abstract static class OnPlayClickListener {
        public abstract void onClick3();
    }

    /**
     * Notified on every icon click, before any playback logic runs.
     */
    public OnPlayClickListener playClickListener;

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        playClickListener = listener;
    }
}
