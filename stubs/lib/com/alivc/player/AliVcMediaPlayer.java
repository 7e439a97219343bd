// Stand-in for the Aliyun AliVcMediaPlayer SDK (com.alivc.player), which is not served by any
// public registry. It plays the given URL with android.media.MediaPlayer on the given surface and
// reports through the SDK's listener types. Only the members the project calls are present.
package com.alivc.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * Basic player: prepareToPlay(url) prepares, play() starts; positions and durations are in ms.
 */
public class AliVcMediaPlayer extends PlatformPlayer implements MediaPlayer {

    private boolean prepared;
    private boolean released;

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStoppedListener stoppedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerInfoListener infoListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        super(context);
    }

    @Override
    protected boolean isPrepared() {
        return prepared && !released;
    }

    @Override
    protected boolean isReleased() {
        return released;
    }

    @Override
    protected void onPlayerPrepared() {
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    @Override
    protected void onPlayerSeekComplete() {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekCompleted();
        }
    }

    @Override
    protected void onPlayerCompletion() {
        if (completedListener != null) {
            completedListener.onCompleted();
        }
    }

    @Override
    protected void onPlayerError() {
        prepared = false;
    }

    @Override
    protected void onPlayerFirstFrame() {
        if (frameInfoListener != null) {
            frameInfoListener.onFrameInfoListener();
        }
    }

    @Override
    protected void onPlayerInfo(int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(what, extra);
        }
    }

    @Override
    protected void notifyError(int what, int extra, String message) {
        if (errorListener != null) {
            errorListener.onError(what, message);
        }
    }

    public void setVideoSurface(Surface surface) {
        if (!released) {
            player.setSurface(surface);
        }
    }

    public void setSurfaceChanged() {
        // android.media.MediaPlayer follows surface size changes by itself.
    }

    public void prepareToPlay(String url) {
        if (released) {
            return;
        }
        try {
            prepared = false;
            bufferPercent = 0;
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            notifyError(ERROR_UNKNOWN, 0, String.valueOf(e.getMessage()));
        }
    }

    public void play() {
        if (prepared && !released) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && !released && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (released) {
            return;
        }
        if (prepared) {
            player.stop();
        }
        prepared = false;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public boolean isPlaying() {
        return prepared && !released && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared && !released ? player.getCurrentPosition() : 0;
    }

    public int getBufferPosition() {
        return bufferPercent;
    }

    public int getDuration() {
        return prepared && !released ? player.getDuration() : 0;
    }

    public void destroy() {
        if (!released) {
            released = true;
            prepared = false;
            player.release();
        }
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        this.stoppedListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        this.completedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        this.errorListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        this.frameInfoListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        this.infoListener = listener;
    }
}
