// Part of the Aliyun player stand-ins: the MediaPlayer hand-over both stand-in players share.
package com.alivc.player;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The android.media.MediaPlayer a stand-in player hands its playing to: its events go to the
 * player's hooks, and looping, seeking, volume, mute, speed and the hosting activity's brightness
 * are set on it. Positions are in ms.
 */
public abstract class PlatformPlayer {

    protected static final int ERROR_UNKNOWN = -1;

    private final Context context;
    protected final android.media.MediaPlayer player;
    private boolean mute;
    private float volume = 1.0f;
    protected int bufferPercent;

    protected PlatformPlayer(Context context) {
        this.context = context;
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(mp -> onPlayerPrepared());
        player.setOnSeekCompleteListener(mp -> onPlayerSeekComplete());
        player.setOnCompletionListener(mp -> onPlayerCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            onPlayerError();
            notifyError(what, extra, "play error " + what + "/" + extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                onPlayerFirstFrame();
            } else {
                onPlayerInfo(what, extra);
            }
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            onPlayerBufferingUpdate(percent);
        });
    }

    /** Whether the player has a prepared source and is not released. */
    protected abstract boolean isPrepared();

    /** Whether the player is released. */
    protected abstract boolean isReleased();

    /** The platform player has prepared the source. */
    protected abstract void onPlayerPrepared();

    /** The platform player has finished a seek. */
    protected abstract void onPlayerSeekComplete();

    /** The platform player has played the source to its end. */
    protected abstract void onPlayerCompletion();

    /** The platform player has failed; the error is reported through notifyError next. */
    protected abstract void onPlayerError();

    /** The platform player shows the first frame. */
    protected abstract void onPlayerFirstFrame();

    /** Any other information of the platform player. */
    protected abstract void onPlayerInfo(int what, int extra);

    /** The platform player has buffered so many percent of the source. */
    protected void onPlayerBufferingUpdate(int percent) {
    }

    /** Reports an error to the player's error listener. */
    protected abstract void notifyError(int what, int extra, String message);

    public void seekTo(int msec) {
        if (isPrepared()) {
            player.seekTo(msec);
        }
    }

    public void setCirclePlay(boolean circle) {
        if (!isReleased()) {
            player.setLooping(circle);
        }
    }

    /**
     * @param volume 0 - 100
     */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume)) / 100f;
        applyVolume();
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (!isReleased()) {
            float v = mute ? 0f : volume;
            player.setVolume(v, v);
        }
    }

    /**
     * @param brightness 0 - 100, applied to the hosting activity's window
     */
    public void setScreenBrightness(int brightness) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public void setPlaySpeed(float speed) {
        if (isPrepared()) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                notifyError(ERROR_UNKNOWN, 0, String.valueOf(e.getMessage()));
            }
        }
    }
}
