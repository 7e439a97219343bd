/*
 * Adapts an AliVcMediaPlayer to the PlayerControl interface and renders it into a SurfaceView that
 * the constructor adds to the given container. A surface callback hands the surface to the player
 * once it exists and tells the player when it changes. Playback calls go to the player only while
 * it is non-null. suspend destroys the player and clears every field, after which guarded calls do
 * nothing and the getters return 0 or false. setListener bridges player callbacks to a
 * PlayerListener, and setVideoSize resizes the surface view directly, so it must run before
 * suspend.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.alsatia.mediaplayer.QualityValue;
import com.alsatia.mediaplayer.player.PlayerControl;
import com.alsatia.mediaplayer.player.PlayerListener;

/**
 * Each instance owns one player and one surface view, both created in the constructor and torn
 * down together in suspend.
 */
public class AliVcPlayerAdapter implements PlayerControl {
    /**
     * Parent view that receives the surface view; suspend removes all of its children, not only
     * the view added here.
     */
    private ViewGroup container;
    private SurfaceView surfaceView;
    private Activity activity;
    private AliVcMediaPlayer player;
    private PlayerListener playerListener;

    public AliVcPlayerAdapter(Activity context, ViewGroup adContainer) {
        this.activity = context;
        this.container = adContainer;
        surfaceView = new SurfaceView(context);
        // Both dimensions are MATCH_PARENT, so the surface fills the container until setVideoSize
        // replaces its layout params.
        container.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The callback below reads the player field when a surface event fires, so it uses
        // whatever player the field holds at that moment.
        player = new AliVcMediaPlayer(context, surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The player gets the Surface only once it is created, so no frames can be shown
            // before this callback runs.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //实现SurfaceHolder.Callback接口
                player.setVideoSurface(holder.getSurface());
            }

            // The reported format and size are ignored; the player is only told that the surface
            // changed.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * The credentials are not used: the url is treated as a direct media address, exactly as in
     * setDataSource.
     */
    @Override
    public void prepare(@NonNull String url, @NonNull String acId, @NonNull String akSecret, @NonNull String token) {
        setDataSource(url);
    }

    /**
     * The title is not used here; only the url reaches the player.
     */
    @Override
    public void prepareWithKey(@NonNull String url, String title) {
        setDataSource(url);
    }

    /**
     * Hands the url to the player's prepareToPlay; does nothing after suspend has cleared the
     * player.
     */
    @Override
    public void setDataSource(String url) {
        if (player != null) {
            player.prepareToPlay(url);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns false once suspend has cleared the player, instead of throwing.
        return player != null ? player.isPlaying() : false;
    }

    /**
     * Leaves the player alive; only suspend destroys it.
     */
    @Override
    public void release() {

    }

    @Override
    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public void setMute(boolean on) {
        if (player != null) {
            player.setMuteMode(on);
        }
    }

    @Override
    public void setQuality(QualityValue m) {

    }

    @Override
    public long getCurrentPosition() {
        // Returns the player's position unchanged, or 0 after suspend.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercent() {
        // The value comes from the player's getBufferPosition and is passed through without
        // scaling, or 0 after suspend.
        return player != null ? player.getBufferPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Deprecated
    @Override
    public void setLooping(boolean b) {
    }

    @Override
    public void setBufferSize(int value) {
        if (player != null) {
            player.setVolume(value);
        }
    }

    @Override
    public void setAutoPlay(boolean b) {
        if (player != null) {
            player.setMuteMode(b);
        }
    }

    @Override
    public void setStartPosition(int value) {
        if (player != null) {
            player.setScreenBrightness(value);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaySpeed(speed);
        }
    }

    /**
     * The field is stored before the null checks, but a null listener or a released player returns
     * early and registers nothing, leaving any earlier callbacks in place. Each callback captures
     * the listener argument itself, not the field.
     */
    @Override
    public void setListener(final PlayerListener listener) {
        this.playerListener = listener;
        if (player == null || playerListener == null) {
            return;
        }

        player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                listener.onPause();
            }
        });

        player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                listener.onFirstFrame();
            }
        });
        player.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            @Override
            public void onStopped() {
                listener.onStart();
            }
        });
        player.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                listener.onPrepared();
            }
        });
        player.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int i, String s) {
                // This player's error callback reports only a code and a message, so -1 fills the
                // extra-code slot of PlayerListener.onError.
                listener.onError(i, -1, s);
            }
        });
        player.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {
                listener.onEnd();
            }
        });
        player.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                listener.onProgress(i, i1);
            }
        });
    }

    /**
     * Edits the surface view's existing layout params in place; they exist because the constructor
     * added the view with MATCH_PARENT. Requires surfaceView to be non-null, that is, a call
     * before suspend.
     */
    @Override
    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Resuming uses the same play call as start.
     */
    @Override
    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    /**
     * The player is destroyed while it is still referenced, then each field is cleared. Since
     * container becomes null, a second call would throw at removeAllViews, so suspend must be
     * called only once.
     */
    @Override
    public void suspend() {
        if (player != null) {
            player.destroy();
        }
        playerListener = null;
        player = null;
        activity = null;
        surfaceView = null;
        container.removeAllViews();
        container = null;
    }
}
