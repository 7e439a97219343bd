/*
 * Wraps an AudioPlayer3 in a strip with a play/pause button, elapsed and total time labels, and a
 * seek bar. A tap on the button either loads the configured source or toggles pause. The source is
 * an Http URL or a disk path, chosen by whichever setter was called last. The callbacks in
 * playerListener drive the playing and paused flags, the button icon and the progress display. The
 * seek bar stays disabled until the first progress report, and dragging it pauses, seeks and
 * resumes. Owners return the view to idle with resetPlayer and free the player with releasePlayer.
 */
package com.alsatia.specialbreak.view.special;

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

import com.alsatia.specialbreak.R;

import unnamed.AudioPlayer3;
import unnamed.PlayerListener;
import unnamed.StringUtils;

/**
 * @Function 音频播放器控件
 */

public class AudioPlayerView extends LinearLayout {
    private AudioPlayer3 player;

    private ImageView playButton;
    private SeekBar progressBar;
    private TextView totalTimeView, playingTimeView;

    private String httpUrl, diskUrl;
    private int totalTime;
    /**
     * playing is true only between onStart and completion, error or resetPlayer, and while it is
     * false the next tap reloads the source. paused mirrors whether the button shows the play
     * icon.
     */
    private boolean playing = false, paused = true;

    public PlayClickListener playClickListener;
    public PlaybackListener audioListener;

    public AudioPlayerView(Context context) {
        super(context);
        initView(context, null);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Holds "Http" or "Disk", set by the last of setHttpPlayingUrl and setDiskPlayingUrl. It is
     * null until one of them is called, and then startPlayback does nothing.
     */
    private String sourceType;

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.special_player_view, this);

        playButton = findViewById(R.id.iv_control);
        totalTimeView = findViewById(R.id.tv_total_time);
        playingTimeView = findViewById(R.id.tv_playing_time);
        progressBar = findViewById(R.id.progressbar);

        player = new AudioPlayer3(getContext(), playerListener,true);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outside listener is told of every tap, before playback changes and even when
                // no source is set.
                if (playClickListener != null) {
                    playClickListener.onPlayClick();
                }

                // The first tap, and the first one after completion, error or reset, loads the
                // source; later taps pause or resume it.
                if (!playing) {
                    startPlayback();
                } else {
                    togglePlayback();
                }
            }
        });

        // Seeking is blocked until onProgress enables the bar, so the user cannot seek before the
        // player reports a position.
        progressBar.setEnabled(false);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!paused) {
                    player.pausePlay();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress uses the same unit as the max set in onPrepared. Once onPause has run,
                // paused is true whether the audio was paused before the drag or paused by it, so
                // togglePlayback resumes.
                int progress = seekBar.getProgress();
                player.seekTo(progress);
                togglePlayback();
            }
        });
    }

    /**
     * Acts on paused as last reported by the callbacks, not on a query to the player, so the flag
     * only changes when AudioPlayer3 calls back.
     */
    public void togglePlayback() {
        if (paused) {
            player.startPlay();
        } else {
            player.pausePlay();
        }
    }

    public void startPlayback() {
        // TextUtils.equals accepts null, so an unset sourceType matches neither branch. An empty
        // URL or path is also skipped.
        if (TextUtils.equals(sourceType, "Http") && !TextUtils.isEmpty(httpUrl)) {
            player.playUrl(httpUrl);
        } else if(TextUtils.equals(sourceType, "Disk") && !TextUtils.isEmpty(diskUrl)) {
            player.playFile(diskUrl);
        }
    }

    public void pausePlayback(){
        if(!paused){
            player.pausePlay();
        }
    }

    public void releasePlayer() {
        player.destroy();
    }

    public void stopPlayback() {
        player.stopPlay();
    }

    /**
     * Restores the idle look using the last totalTime given to setTotalTime and clears both flags
     * so the next tap reloads. It does not stop the player itself.
     */
    public void resetPlayer() {
        playButton.setImageResource(R.drawable.audiostrip_play_button);
        totalTimeView.setText(StringUtils.formatTime(totalTime));
        playingTimeView.setText(StringUtils.formatTime(0));
        progressBar.setProgress(0);
        paused =true;
        playing = false;
    }

    public void setDiskPlayingUrl(String diskUrl) {
        sourceType = "Disk";
        this.diskUrl = diskUrl;
    }

    public void setHttpPlayingUrl(String httpUrl) {
        sourceType = "Http";
        this.httpUrl = httpUrl;
    }

    public void setTotalTime(int time) {
        totalTime = time;
        if (totalTimeView != null) {
            totalTimeView.setText(StringUtils.formatTime(time));
        }
    }

    /**
     * Overridden to touch only the seek bar; super is not called, so the layout's own enabled
     * state and the play button are unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        progressBar.setEnabled(enabled);
    }


    PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onStart() {
            if (audioListener != null) {
                audioListener.onPlaybackStarted();
            }
            playing = true;
            paused = false;

            playButton.setImageResource(R.drawable.audiostrip_pause_button);
        }

        @Override
        public void onPrepared(int time) {
            totalTimeView.setText(StringUtils.formatTime(time));
            // The bar's max is the reported duration, so onProgress values and seekTo positions
            // share the player's time unit.
            progressBar.setMax(time);
        }

        @Override
        public void onProgress(int progress) {
            // The first progress report is what enables seeking.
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
        public void onComplete() {
            // Completion is reported to audioListener through onPlaybackPaused, since
            // PlaybackListener has no separate completion method.
            if (audioListener != null) {
                audioListener.onPlaybackPaused();
            }

            playingTimeView.setText(StringUtils.formatTime(0));
            progressBar.setProgress(0);

            playButton.setImageResource(R.drawable.audiostrip_play_button);
            paused = true;
            playing = false;
        }

        @Override
        public void onError(int errorCode, String msg) {
            // The icon and playback status are reset, so the next tap reloads the source.
            playButton.setImageResource(R.drawable.audiostrip_play_button);
            paused = true;
            playing = false;
        }
    };

    public void setAudioListener(PlaybackListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Unlike setEnabled, this also stops the play button from taking clicks.
     */
    public void setPlayerEnabled(boolean enabled) {
        playButton.setClickable(enabled);
        progressBar.setEnabled(enabled);
    }

    public abstract static class PlaybackListener {
        public abstract void onPlaybackStarted();

        public abstract void onPlaybackPaused();
    }

    public void setOnPlayClickListener(PlayClickListener listener) {
        playClickListener = listener;
    }

    public abstract static class PlayClickListener {
        public abstract void onPlayClick();
    }
}
