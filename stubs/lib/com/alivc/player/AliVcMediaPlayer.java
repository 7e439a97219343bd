// Stand-in for the Aliyun AliVcMediaPlayer SDK (com.alivc.player), which is not served by any
// public registry. It plays the given URL with android.media.MediaPlayer on the given surface and
// reports through the SDK's listener types. Only the members the project calls are present.
package com.alivc.player;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
 * Basic player: prepareToPlay(url) prepares, play() starts; positions and durations are in ms.
 */
public class AliVcMediaPlayer implements MediaPlayer {

    private static final int ERROR_UNKNOWN = -1;

    private final Context context;
    private android.media.MediaPlayer player;
    private boolean prepared;
    private boolean released;
    private boolean mute;
    private float volume = 1.0f;
    private int bufferPercent;

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStoppedListener stoppedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerInfoListener infoListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (completedListener != null) {
                    completedListener.onCompleted();
                }
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                prepared = false;
                notifyError(what, "play error " + what + "/" + extra);
                return true;
            }
        });
        player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (frameInfoListener != null) {
                        frameInfoListener.onFrameInfoListener();
                    }
                } else if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
    }

    private void notifyError(int code, String message) {
        if (errorListener != null) {
            errorListener.onError(code, message);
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
            notifyError(ERROR_UNKNOWN, String.valueOf(e.getMessage()));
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

    public void seekTo(int msec) {
        if (prepared && !released) {
            player.seekTo(msec);
        }
    }

    public void setCirclePlay(boolean circle) {
        if (!released) {
            player.setLooping(circle);
        }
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
        if (!released) {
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
        if (prepared && !released) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                notifyError(ERROR_UNKNOWN, String.valueOf(e.getMessage()));
            }
        }
    }

    public void reset() {
        if (!released) {
            prepared = false;
            player.reset();
        }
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
