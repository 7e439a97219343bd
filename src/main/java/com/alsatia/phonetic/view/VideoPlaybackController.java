/*
 * Drives a PlayerControl created by MediaPlayerProxy for a VideoPlayerView, receiving player
 * callbacks and view clicks through one object. The prepared flag decides whether a play request
 * starts the player or prepares it again; the player callback onPause sets it and may start
 * playback, while onPrepared, onError and release clear it. While playing, a ProgressTicker on a
 * single-thread executor posts the position once per second to a main-thread handler that updates
 * the view unless the user is seeking. Orientation and fullscreen changes are reported to the
 * registered listeners; release must come last and clears the player, activity and view.
 */
package com.alsatia.phonetic.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alsatia.mediaplayer.player.MediaPlayerProxy;
import com.alsatia.mediaplayer.player.PlayerControl;
import com.alsatia.mediaplayer.player.PlayerListener;
import com.alsatia.mediaplayer.view.VideoPlayer;
import com.alsatia.mediaplayer.view.VideoPlayerView;
import com.alsatia.mediaplayer.view.VideoViewListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LogUtil;
import unnamed.NetworkUtil;
import unnamed.ResourceIds;
import unnamed.ScreenUtil;

public class VideoPlaybackController implements PlayerListener, VideoViewListener {
    /**
     * Message code for progress ticks; only the handler below reads it.
     */
    private final int progressMessage = 0x1001;
    private VideoPlayer videoView;
    private Activity activity;
    private PlayerControl player;
    private String videoUrl;
    private MediaPlayerProxy.PlayerType playerType;
    private OrientationListener orientationListener;
    private PlaybackStateListener playbackStateListener;
    private PlaybackStopListener stopListener;
    private ExecutorService executor;
    private ProgressTicker progressTicker;
    /**
     * Last known position and duration in whole seconds; positionSeconds changes only on the main
     * thread, from ticks.
     */
    private int positionSeconds, durationSeconds;
    private String title;

    public void setDefaultImage(int resInt) {
        videoView.setDefaultImage(resInt);
    }

    public int getCurrentPosition() {
        return positionSeconds;
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    public interface PlaybackStopListener {
        void onPlaybackStopped();
    }

    public interface PlaybackStateListener {
        void onFullscreenChanged(int orientation);

        void onPlayingChanged(boolean isPlaying);
    }

    /**
     * Once per second reads the player position in milliseconds, truncates it to seconds (65400 ms
     * gives 65) and posts it to the handler. It reads the controller's player field each pass, so
     * after release sets it to null nothing is posted.
     */
    private class ProgressTicker implements Runnable {
        private volatile boolean stopped;

        public void run() {
            // stopped is volatile so a stop called on the main thread is seen here; the loop ends
            // after its current sleep. An exception in one pass is printed and the loop continues.
            while (!stopped) {
                try {
                    Message message = handler.obtainMessage(progressMessage);
                    if (player != null) {
                        message.arg1 = (int) (player.getCurrentPosition() / 1000);
                        handler.sendMessage(message);
                    }
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void stop() {
            stopped = true;
        }
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public void setPlaybackStateListener(PlaybackStateListener playbackStateListener) {
        this.playbackStateListener = playbackStateListener;
    }

    public void setStopListener(PlaybackStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public VideoPlaybackController(Activity activity, VideoPlayerView videoView, MediaPlayerProxy.PlayerType playerType) {
        this.activity = activity;
        this.playerType = playerType;
        this.videoView = videoView;
        // The player reports to this controller and the view sends its clicks here.
        player = MediaPlayerProxy.create(this.playerType, this.activity, this.videoView.getPlayerView());
        player.setListener(this);
        this.videoView.setOnVideoViewClickListener(this);
    }

    private boolean useLocalFile;

    public void setDataSource(String url, boolean local) {
        videoUrl = url;
        useLocalFile = local;
    }

    /**
     * Stops a player that is already prepared and clears prepared, then starts preparing: a local
     * path naming an existing file is always prepared; otherwise only the ALI_BASIC_PLAYER type
     * prepares the URL, and other types start nothing here. A missing local file falls through to
     * the type check.
     */
    public void prepareAndPlay() {
        LogUtil.debug("prepareAndPlay");
        if (player != null && prepared) {
            player.stop();
        }
        prepared = false;

        if (useLocalFile) {
            File file = new File(videoUrl);
            if (file != null && file.isFile()) {
                player.prepareWithKey(videoUrl, "");
                return;
            }
        }

        if (playerType == MediaPlayerProxy.PlayerType.ALI_BASIC_PLAYER) {
            player.prepareWithKey(videoUrl, "");
        }
    }

    /**
     * Stores the source and title and shows loading before preparing; playback then starts from
     * the onPause callback if the play view is visible.
     */
    public void startPlayback(String url, String title, boolean local) {
        videoUrl = url;
        useLocalFile = local;
        this.title = title;
        videoView.showLoading();
        videoView.startLoadingAnimation();
        prepareAndPlay();
    }

    /**
     * Stopping the ticker freezes the progress bar at the paused position.
     */
    public void pause() {
        if (player != null) {
            player.pause();
            videoView.showPaused();
        }

        if (progressTicker != null) {
            progressTicker.stop();
        }

        if (playbackStateListener != null) {
            playbackStateListener.onPlayingChanged(false);
        }
    }

    /**
     * Reports false until prepared, whatever the player itself says.
     */
    public boolean isPlaying() {
        if (player != null && prepared) {
            return player.isPlaying();
        }
        return false;
    }

    private boolean prepared = false;

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Clears loading and error states, starts the player and a fresh ticker, then reports playing.
     * Every caller checks or sets prepared first.
     */
    public void play() {
        videoView.hideLoading();
        videoView.hideError();

        if (player != null) {
            player.start();
            videoView.showPlaying();
            startProgressTicker();
        }

        if (playbackStateListener != null) {
            playbackStateListener.onPlayingChanged(true);
        }
    }

    public void handlePlayRequest() {
        // network type 0 (WiFi) plays directly; no network or mobile data shows a notice unless
        // the file is local
        if (NetworkUtil.getNetworkType(activity) != 0 && !useLocalFile) {
            if (NetworkUtil.getNetworkType(activity) == NetworkUtil.TYPE_NONE) {
                videoView.showNonNetwork();
            } else {
                videoView.showNonWifi();
            }
        } else {
            // When playing is allowed: resume a prepared player, or prepare again and let the
            // onPause callback start it.
            if (prepared) {
                play();
            } else {
                prepareAndPlay();
            }
        }
    }

    /**
     * Requires orientationListener to be set. Reports SCREEN_ORIENTATION_PORTRAIT to both
     * listeners and the view, and sizes the video to the full screen width and height.
     */
    public void enterFullscreen() {
        orientationListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoView.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        player.setVideoSize(ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity));

        if (playbackStateListener != null) {
            playbackStateListener.onFullscreenChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Ticker and executor are stopped and queued ticks removed before the references are cleared,
     * so no tick reaches a released view. stopListener is kept.
     */
    public void release() {
        if (progressTicker != null) {
            progressTicker.stop();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
        if (player != null) {
            player.stop();
            player.suspend();
        }
        prepared = false;
        handler.removeCallbacksAndMessages(null);
        player = null;
        activity = null;
        videoView = null;
        orientationListener = null;
        playbackStateListener = null;
    }

    public void setPlayControlsVisible(boolean visible) {
        videoView.setPlayViewVisible(visible);
    }

    /**
     * Runs on the main looper, so tick updates to the view happen on the UI thread; ticks are
     * dropped while seeking or before prepared.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case progressMessage:
                    if (!seeking && prepared) {
                        positionSeconds = msg.arg1;
                        videoView.setProgress(msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onStart() {

    }

    /**
     * Stops the ticker, drops queued ticks, resets the view, clears prepared and tells
     * stopListener that playback stopped.
     */
    @Override
    public void onPrepared() {
        if (progressTicker != null) {
            progressTicker.stop();
        }
        handler.removeMessages(progressMessage);
        videoView.reset();
        prepared = false;

        if (stopListener != null) {
            stopListener.onPlaybackStopped();
        }
    }

    /**
     * Marks the player prepared, reads its duration in milliseconds as whole seconds (125900 gives
     * 125) and shows it; playback starts only if the play view is visible, while loading is hidden
     * either way.
     */
    @Override
    public void onPause() {
        LogUtil.debug("onPrepared");
        prepared = true;
        durationSeconds = (int) (player.getDuration() / 1000);
        videoView.setDuration(durationSeconds);
        if (videoView.isPlayViewVisible()) {
            play();
        }
        videoView.hideLoading();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onBufferChanged(int percent) {

    }

    /**
     * Ends the seeking state set by onSeekStart and restarts the ticker so progress updates
     * resume.
     */
    @Override
    public void onFirstFrame() {
        LogUtil.debug("onSeekComplete");
        seeking = false;
        startProgressTicker();
    }


    @Override
    public void onUrlChanged(String newUrl) {

    }

    @Override
    public void onInfo(int arg1, String info) {

    }

    /**
     * Stops the ticker and the player and clears prepared, so the next play request prepares
     * again.
     */
    @Override
    public void onError(int errorScene, int errorType, String errorMsg) {
        if (progressTicker != null) {
            progressTicker.stop();
        }
        prepared = false;
        videoView.showPlayError();
        if (player != null) {
            player.stop();
        }
        videoView.showPlayError();
    }

    @Override
    public void onProgress(int positionSeconds, int durationSeconds) {

    }

    @Override
    public void onEnd() {

    }

    /* ----------------- VideoView listener ----------------*/
    @Override
    public void onPlayClick() {
        // A playing player is paused; otherwise the request goes through the network check in
        // handlePlayRequest.
        if (player.isPlaying()) {
            pause();
        } else {
            handlePlayRequest();
        }
    }

    /**
     * Set by onSeekStart and cleared by onFirstFrame; while true the handler ignores ticks so they
     * do not overwrite the dragged position.
     */
    private boolean seeking = false;

    @Override
    public void onSeekStart() {
        seeking = true;
    }

    /**
     * Takes seconds and seeks in milliseconds (42 gives 42000). A paused prepared player is
     * started first; an unprepared one is prepared again and the requested position is not
     * applied.
     */
    @Override
    public void onSeek(int positionSeconds) {
        if (player != null) {
            if (prepared) {
                if (!player.isPlaying()) {
                    play();
                }
                player.seekTo(positionSeconds * 1000);
            } else {
                prepareAndPlay();
            }
        }
    }

    /**
     * Toggles by the current configuration: landscape goes to portrait with the height from the
     * video_height dimension, portrait goes to landscape with both sizes -1. An undefined
     * orientation, a null player or a missing orientation listener does nothing.
     */
    @Override
    public void onZoomClick() {
        if (player != null && orientationListener != null) {
            int ori = activity.getResources().getConfiguration().orientation;
            LogUtil.info("  ori = " + ori);
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                orientationListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoView.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                player.setVideoSize(-1, activity.getResources().getDimensionPixelOffset(ResourceIds.dimen.video_height));

                if (playbackStateListener != null) {
                    playbackStateListener.onFullscreenChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                orientationListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                player.setVideoSize(-1, -1);

                if (playbackStateListener != null) {
                    playbackStateListener.onFullscreenChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    /**
     * Unlike onPlayClick, retry skips the network check.
     */
    @Override
    public void onRetry() {
        if (player.isPlaying()) {
            pause();
        } else {
            if (prepared) {
                play();
            } else {
                prepareAndPlay();
            }
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        applySpeed(speed);
    }

    /**
     * Cycles 1.0 to 1.5, 1.5 to 2.0 and 2.0 back to 1.0 from the speed the view reports; any other
     * value resets to 1.0. The result goes to both player and view.
     */
    private void applySpeed(float speed) {
        float newSpeed = 1.0f;

        if (speed == 1.0f) {
            newSpeed = 1.5f;
        } else if (speed == 1.5) {
            newSpeed = 2.0f;
        } else if (speed == 2.0f) {
            newSpeed = 1.0f;
        }

        player.setSpeed(newSpeed);
        videoView.setPlaySpeed(newSpeed);
    }


    /**
     * One executor is reused; each call stops the earlier ticker and starts a new one.
     */
    private void startProgressTicker() {
        // Created on first use, and again after release has set it to null.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (progressTicker != null) {
            progressTicker.stop();
        }
        progressTicker = new ProgressTicker();
        executor.execute(progressTicker);
    }
}
