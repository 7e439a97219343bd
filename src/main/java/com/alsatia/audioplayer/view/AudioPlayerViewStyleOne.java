package com.alsatia.audioplayer.view;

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

import unnamed.PlayerResources;
import unnamed.PlaybackListener;
import unnamed.AudioPlayer2;
import unnamed.StringUtils;

/**
 * to play a audio either local or remote.
 *
 */
public class AudioPlayerViewStyleOne extends LinearLayout {
    private ImageView playButton;
    private SeekBar progressBar;
    private TextView playingTimeView;
    private TextView totalTimeView;

    /**
     * The player is created in initView and never replaced, so every method below assumes it is
     * non-null.
     */
    private AudioPlayer2 player;
    /**
     * paused and playing are set only from the player callbacks and resetPlayer; playing means a
     * source has been loaded and has not yet completed.
     */
    private boolean paused = true;
    private boolean playing = false;
    private String sourceType;
    private String diskUrl;
    private String httpUrl;
    private int totalTime;
    /**
     * Cleared while the host has the controls disabled, so progress does not enable seeking.
     */
    private boolean controlsEnabled = true;

    public AudioPlayerViewStyleOne(Context context) {
        super(context);
        initView(context, null);
    }

    public AudioPlayerViewStyleOne(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AudioPlayerViewStyleOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(PlayerResources.layout.audio_player_view_style_one, this);
        playButton = findViewById(PlayerResources.id.audio_player_view_iv_control);
        totalTimeView = findViewById(PlayerResources.id.audio_player_view_tv_total_time);
        playingTimeView = findViewById(PlayerResources.id.audio_player_view_tv_playing_time);
        progressBar = findViewById(PlayerResources.id.audio_player_view_progressbar);
        // playerCallback is a field initializer, so it is already assigned when the constructor
        // body calls initView.
        player = new AudioPlayer2(getContext(), playerCallback,true);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playClickListener != null) {
                    playClickListener.onPlayClick();
                }
                // The first click loads the source; later clicks only pause or resume it, until
                // onCompletion clears playing.
                if (!playing) {
                    startPlayback(true);
                } else {
                    togglePlayback();
                }
            }
        });
        // Dragging stays disabled until the first onProgress, so no seek can happen before the
        // duration and max are known.
        progressBar.setEnabled(false);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing here lets onStopTrackingTouch resume through togglePlayback; if playback
                // was already paused, the drag still ends by starting it.
                if (!paused)
                    player.pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress is in the same units as the duration passed to setMax in
                // onDuration.
                player.seekTo(progress);
                togglePlayback();
            }
        });
    }
    /**
     * pause playback if playing or play again if paused.
     */
    public void togglePlayback() {
        // This relies on the paused flag from callbacks; a call made before onPause or onStart
        // arrives acts on the previous state.
        if (paused)
            player.startPlayback();
        else
            player.pausePlayback();
    }

    /**
     * load the current url from web or disk
     */
    public void startPlayback(boolean startPlay) {
        // Only the source set most recently is used; a null or empty url for that source makes
        // this a no-op with no callback.
        if (TextUtils.equals(sourceType, "Http") && !TextUtils.isEmpty(httpUrl))
            player.playUrl(httpUrl,startPlay);
        else if (TextUtils.equals(sourceType, "Disk") && !TextUtils.isEmpty(diskUrl))
            player.playFile(diskUrl,startPlay);
    }
    /**
     * pause the player if playing
     */
    public void pausePlayback() {
        if(!paused)
            player.pausePlayback();
    }
    /**
     * This releases the player, but it is not recreated, so the view cannot play again afterwards.
     */
    public void stopPlayback() {
        player.release();
    }
    public void releasePlayer() {
        player.stopPlayback();
    }

    /**
     * listen audio playback event, can be null
     */
    public AudioListener audioListener;
    /**
     * listen play button click event, can be null
     */
    public PlayClickListener playClickListener;

    /**
     * The callbacks update the widgets directly, so they must arrive on the UI thread.
     */
    PlaybackListener playerCallback = new PlaybackListener() {
        @Override
        public void onStart() {
            if (audioListener != null) {
                audioListener.onPlayStarted();
            }
            playing = true;
            paused = false;

            playButton.setImageResource(PlayerResources.drawable.audioplayer_listening_pause_bg);
        }

        @Override
        public void onDuration(int duration) {
            totalTimeView.setText(StringUtils.formatTime(duration));
            progressBar.setMax(duration);
        }

        @Override
        public void onProgress(int position) {
            // The first progress event enables seeking, unless the host has disabled it with
            // setEnabled(false) or setControlsEnabled(false).
            if(controlsEnabled && !progressBar.isEnabled()){
                progressBar.setEnabled(true);
            }
            playingTimeView.setText(StringUtils.formatTime(position));
            progressBar.setProgress(position);
        }

        @Override
        public void onPause() {
            paused = true;
            playButton.setImageResource(PlayerResources.drawable.audioplayer_listening_play_bg);
        }

        @Override
        public void onCompletion() {
            if (audioListener != null) {
                audioListener.onPlayStopped();
            }
            // Completion rewinds the display to 0 and clears playing, so the next click reloads
            // the source through startPlayback.
            playingTimeView.setText(StringUtils.formatTime(0));
            progressBar.setProgress(0);
            playButton.setImageResource(PlayerResources.drawable.audioplayer_listening_play_bg);
            paused = true;
            playing = false;
        }

        @Override
        public void onError(int errorCode, String param) {
            // The icon and playback status are reset, so the next click reloads the source.
            playButton.setImageResource(PlayerResources.drawable.audioplayer_listening_play_bg);
            paused = true;
            playing = false;
        }
    };

    /**
     * set play url on disk
     */
    public void setDiskPlayingUrl(String diskPlayingUrl) {
        // The other url is kept but is ignored while this source type is selected.
        sourceType = "Disk";
        diskUrl = diskPlayingUrl;
    }

    /**
     * set play url from web
     */
    public void setHttpPlayingUrl(String httpPlayingUrl) {
        sourceType = "Http";
        httpUrl = httpPlayingUrl;
    }

    /**
     * reset play-button, time, progress and playback status
     */
    public void resetPlayer() {
        playButton.setImageResource(PlayerResources.drawable.audioplayer_listening_play_bg);
        // This shows the value from setTotalTime, not the duration reported by the player; the
        // seek bar max is left unchanged.
        totalTimeView.setText(StringUtils.formatTime(totalTime));
        playingTimeView.setText(StringUtils.formatTime(0));
        progressBar.setProgress(0);
        paused = true;
        playing = false;

    }

    /**
     * set total time
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        // The null check lets this be called before inflation completes.
        if (totalTimeView != null) {
            totalTimeView.setText(StringUtils.formatTime(totalTime));
        }

    }

    /**
     * set enable or disable the progressBar-dragging event
     */
    @Override
    public void setEnabled(boolean enabled) {
        // This overrides View.setEnabled to affect only the seek bar; the view itself and the play
        // button are not disabled.
        controlsEnabled = enabled;
        progressBar.setEnabled(enabled);
    }

    /**
     * set audio event listener
     */
    public void setAudioListener(AudioListener listener) {
        this.audioListener = listener;
    }

    /**
     * set play button and progressbar enabled or disable
     */
    public void setControlsEnabled(boolean enabled) {
        // setClickable stops clicks but keeps the current icon.
        controlsEnabled = enabled;
        playButton.setClickable(enabled);
        progressBar.setEnabled(enabled);
    }
    /**
     * set audio play button click listener
     */
    public void setOnPlayClickListener(PlayClickListener listener) {
        this.playClickListener = listener;
    }

    public static abstract class PlayClickListener {
        public abstract void onPlayClick();
    }

    public static abstract class AudioListener {
        /**
         * called when playback starts
         */
        public abstract void onPlayStarted();

        /**
         * called when playback completes
         */
        public abstract void onPlayStopped();
    }
}
