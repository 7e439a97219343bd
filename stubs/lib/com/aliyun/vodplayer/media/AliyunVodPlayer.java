// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which is not served by any public
// registry. A local/URL source is played with android.media.MediaPlayer on the given display; an
// STS (vid) source needs Aliyun's service and is reported through OnErrorListener. Only the
// members the project calls are present.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.view.SurfaceHolder;

import com.alivc.player.PlatformPlayer;

/**
 * VOD player: prepareAsync(source) prepares (and starts if auto play is on), start() plays;
 * positions and durations are in ms.
 */
public class AliyunVodPlayer extends PlatformPlayer implements IAliyunVodPlayer {

    private static final int ERROR_UNSUPPORTED = -2;

    private PlayerState state = PlayerState.Idle;
    private boolean autoPlay;

    private OnPreparedListener preparedListener;
    private OnLoadingListener loadingListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStoppedListener stoppedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnCircleStartListener circleStartListener;
    private OnChangeQualityListener changeQualityListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnInfoListener infoListener;
    private OnFirstFrameStartListener firstFrameStartListener;

    public AliyunVodPlayer(Context context) {
        super(context);
    }

    @Override
    protected void onPlayerPrepared() {
        state = PlayerState.Prepared;
        if (loadingListener != null) {
            loadingListener.onLoadEnd();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (autoPlay) {
            start();
        }
    }

    @Override
    protected void onPlayerSeekComplete() {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete();
        }
    }

    @Override
    protected void onPlayerCompletion() {
        state = PlayerState.Completion;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    @Override
    protected void onPlayerError() {
        state = PlayerState.Error;
    }

    @Override
    protected void onPlayerBufferingUpdate(int percent) {
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onBufferingUpdate(percent);
        }
    }

    @Override
    protected void onPlayerInfo(int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (loadingListener != null) {
                loadingListener.onLoadStart();
            }
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (loadingListener != null) {
                loadingListener.onLoadEnd();
            }
        } else if (infoListener != null) {
            infoListener.onInfo(what, extra);
        }
    }

    @Override
    protected void onPlayerFirstFrame() {
        if (firstFrameStartListener != null) {
            firstFrameStartListener.onFirstFrameStart();
        }
    }

    @Override
    protected boolean isReleased() {
        return state == PlayerState.Released;
    }

    @Override
    protected boolean isPrepared() {
        return state == PlayerState.Prepared || state == PlayerState.Started
                || state == PlayerState.Paused || state == PlayerState.Completion;
    }

    @Override
    protected void notifyError(int what, int extra, String msg) {
        if (errorListener != null) {
            errorListener.onError(what, extra, msg);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!isReleased()) {
            player.setDisplay(holder);
        }
    }

    public void surfaceChanged() {
        // android.media.MediaPlayer follows surface size changes by itself.
    }

    /**
     * Playing by vid needs Aliyun's VOD service, which this stand-in does not have.
     */
    public void prepareAsync(AliyunVidSts vidSts) {
        if (!isReleased()) {
            state = PlayerState.Error;
            notifyError(ERROR_UNSUPPORTED, 0, "vid playback unsupported: " + vidSts.getVid());
        }
    }

    public void prepareAsync(AliyunLocalSource localSource) {
        if (isReleased()) {
            return;
        }
        try {
            bufferPercent = 0;
            player.reset();
            state = PlayerState.Idle;
            player.setDataSource(localSource.getSource());
            if (loadingListener != null) {
                loadingListener.onLoadStart();
            }
            player.prepareAsync();
        } catch (Exception e) {
            state = PlayerState.Error;
            notifyError(ERROR_UNKNOWN, 0, String.valueOf(e.getMessage()));
        }
    }

    public void start() {
        if (isPrepared()) {
            player.start();
            state = PlayerState.Started;
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            player.pause();
            state = PlayerState.Paused;
        }
    }

    public void stop() {
        if (isReleased()) {
            return;
        }
        if (isPrepared()) {
            player.stop();
        }
        state = PlayerState.Stopped;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    /**
     * Plays the current source again from the start.
     */
    public void replay() {
        if (isPrepared()) {
            player.seekTo(0);
            start();
        }
    }

    public void release() {
        if (!isReleased()) {
            player.release();
            state = PlayerState.Released;
        }
    }

    /**
     * A URL source has a single quality, so any change is reported as failed.
     */
    public void changeQuality(String quality) {
        if (changeQualityListener != null) {
            changeQualityListener.onChangeQualityFail(ERROR_UNSUPPORTED, "quality " + quality + " unsupported");
        }
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getCurrentPosition() {
        return isPrepared() ? player.getCurrentPosition() : 0;
    }

    public int getBufferingPosition() {
        return bufferPercent;
    }

    public long getDuration() {
        return isPrepared() ? player.getDuration() : 0;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        this.stoppedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * android.media.MediaPlayer gives no callback when a looping source restarts, so this
     * listener is kept but never called.
     */
    public void setOnCircleStartListener(OnCircleStartListener listener) {
        this.circleStartListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        this.changeQualityListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        this.firstFrameStartListener = listener;
    }
}
