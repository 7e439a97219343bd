/*
 * Adapts an AliyunVodPlayer to the PlayerControl interface and draws into a SurfaceView that the
 * constructor adds to the given container. Media loads in one of two ways, each prepared
 * asynchronously. prepare builds an STS-authenticated source from a video id and temporary
 * credentials. prepareWithKey builds a local source from a url and title. Guarded calls go to the
 * player and do nothing after suspend releases it. setListener bridges player events to a
 * PlayerListener, and setQuality turns QualityValue constants into the player's quality codes,
 * reporting the outcome through the quality listener.
 */
package unnamed;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.alsatia.mediaplayer.QualityValue;
import com.alsatia.mediaplayer.player.PlayerControl;
import com.alsatia.mediaplayer.player.PlayerListener;

public class AliyunVodPlayerAdapter implements PlayerControl {

    private AliyunVodPlayer vodPlayer;
    private Activity activity;
    private ViewGroup container;
    private SurfaceView surfaceView;
    private PlayerListener playerListener;

    /**
     * The player is created before the surface view, so the surface callbacks always find a player
     * to attach to until suspend.
     */
    public AliyunVodPlayerAdapter(Activity context, ViewGroup adContainer) {
        this.activity = context;
        //创建播放器对象
        vodPlayer = new AliyunVodPlayer(context);
        this.container = adContainer;
        surfaceView = new SurfaceView(context);
        container.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The whole SurfaceHolder goes to the player when it is created, and the player is told
        // about later changes without the size values.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //实现SurfaceHolder.Callback接口
                vodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                vodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * 准备/开始播放时采用sts鉴权方式
     */
    @Override
    public void prepare(String url, String accessKeyId, String accessKeySecret, String token) {
        LogUtil.debug("prepare: " + url);
        // Despite its name, the url parameter is stored as the video id of the STS source. This
        // method is not null-guarded, so it must run before suspend.
        AliyunVidSts aliyunVidSts = new AliyunVidSts();
        aliyunVidSts.setVid(url);
        aliyunVidSts.setAcId(accessKeyId);
        aliyunVidSts.setAkSceret(accessKeySecret);
        aliyunVidSts.setSecurityToken(token);
        vodPlayer.prepareAsync(aliyunVidSts);
    }

    /**
     * 准备/开始播放时采用url方式
     */
    @Override
    public void prepareWithKey(String url, String title) {
        // An empty url skips preparation, leaving the player with whatever source it had.
        if (!StringUtils.isEmpty(url)) {
            AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            builder.setSource(url);
            builder.setTitle(title);
            AliyunLocalSource localSource = builder.build();
            vodPlayer.prepareAsync(localSource);
        }
    }

    /**
     * No-op; media is loaded only through prepare or prepareWithKey.
     */
    @Override
    @Deprecated
    public void setDataSource(String url) {
    }

    @Override
    public void start() {
        if (vodPlayer != null) {
            vodPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (vodPlayer != null) {
            vodPlayer.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        // True only in the Started state; Paused, Prepared, Stopped and every other state report
        // false, as does a released player.
        return vodPlayer != null && vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
    }

    @Override
    public void release() {
        if (vodPlayer != null) {
            vodPlayer.replay();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (vodPlayer != null) {
            vodPlayer.seekTo(msec);
        }
    }

    @Override
    public void setMute(boolean on) {
        if (vodPlayer != null) {
            vodPlayer.setMuteMode(on);
        }
    }

    @Override
    public void setQuality(QualityValue qv) {
        // A null quality or a released player changes nothing. For example, QUALITY_HIGH sends
        // "HD", while QUALITY_INVALIDATE and the default branch both send an empty string. The
        // result arrives later through the OnChangeQualityListener that setListener registers.
        if (vodPlayer != null && qv != null) {
            switch (qv) {
                case QUALITY_INVALIDATE:
                    vodPlayer.changeQuality("");
                    break;
                case QUALITY_STAND:
                    vodPlayer.changeQuality("SD");
                    break;
                case QUALITY_ORIGINAL:
                    vodPlayer.changeQuality("OD");
                    break;
                case QUALITY_LOW:
                    vodPlayer.changeQuality("LD");
                    break;
                case QUALITY_HIGH:
                    vodPlayer.changeQuality("HD");
                    break;
                case QUALITY_FLUENT:
                    vodPlayer.changeQuality("FD");
                    break;
                case QUALITY_2K:
                    vodPlayer.changeQuality("2K");
                    break;
                case QUALITY_4K:
                    vodPlayer.changeQuality("4K");
                    break;
                // Catches any QualityValue constant not listed above, so every value sends some
                // code.
                default:
                    vodPlayer.changeQuality("");
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        return vodPlayer != null ? vodPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercent() {
        // Passes the player's buffering position through unchanged, or 0 after suspend.
        return vodPlayer != null ? vodPlayer.getBufferingPosition() : 0;
    }

    @Override
    public long getDuration() {
        return vodPlayer != null ? vodPlayer.getDuration() : 0;
    }

    /**
     * With circle play on, each restart fires the OnCircleStartListener, which setListener
     * forwards as onResume.
     */
    @Override
    public void setLooping(boolean looping) {
        if (vodPlayer != null) {
            vodPlayer.setCirclePlay(looping);
        }
    }

    @Override
    public void setBufferSize(int bufferSize) {
        if (vodPlayer != null) {
            vodPlayer.setVolume(bufferSize);
        }
    }

    /**
     * Passes the flag to the player, which decides whether playback begins by itself after
     * preparation.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (vodPlayer != null) {
            vodPlayer.setAutoPlay(autoPlay);
        }
    }

    @Override
    public void setStartPosition(int position) {
        if (vodPlayer != null) {
            vodPlayer.setScreenBrightness(position);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (vodPlayer != null) {
            vodPlayer.setPlaySpeed(speed);
        }
    }

    /**
     * The field is stored before the null checks, but a null listener or a released player returns
     * early and registers nothing. The callbacks capture the listener argument rather than the
     * field.
     */
    @Override
    public void setListener(final PlayerListener listener) {
        this.playerListener = listener;
        if (vodPlayer == null || playerListener == null) {
            return;
        }
        //准备成功事件
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                listener.onPause();
            }
        });
        //网络加载事件（开始加载/加载结束/加载进度），
        vodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onLoadProgress(int i) {
            }
        });
        //完成拖动
        vodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                listener.onFirstFrame();
            }
        });
        //停止事件
        vodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                listener.onStart();
            }
        });
        //播放完成事件
        vodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                listener.onPrepared();
            }
        });
        //错误事件
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            // All three error values pass through unchanged.
            @Override
            public void onError(int what, int extra, String msg) {
                listener.onError(what, extra, msg);
            }
        });
        //重新播放事件
        vodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {
                listener.onResume();
            }
        });
        //停止事件
        vodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                listener.onStart();
            }
        });
        //切换清晰度
        vodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            // A successful switch forwards the string the player reports, and a failure forwards
            // its code and message through onInfo.
            @Override
            public void onChangeQualitySuccess(String s) {
                listener.onUrlChanged(s);
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                listener.onInfo(code, msg);
            }
        });
        //获取当前缓冲位置
        vodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            // Each buffering update forwards the percent as it comes.
            @Override
            public void onBufferingUpdate(int percent) {
                listener.onBufferChanged(percent);
            }
        });
        //播放信息事件
        vodPlayer.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int progress) {
                listener.onProgress(what, progress);
            }
        });
        //首帧开始显示
        vodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                listener.onEnd();
            }
        });
    }

    /**
     * Requires surfaceView to be non-null, so it must be called before suspend.
     */
    @Override
    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        //始终铺满父布局，忽略传入的尺寸
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void resume() {
        // Resuming uses the same start call as start().
        if (vodPlayer != null) {
            // 恢复播放
            vodPlayer.start();
        }
    }

    /**
     * After release, every field is cleared and the container loses all its children. Since
     * container becomes null, calling suspend twice would throw at removeAllViews.
     */
    @Override
    public void suspend() {
        if (vodPlayer != null) {
            // 释放播放器
            vodPlayer.release();
        }
        playerListener = null;
        vodPlayer = null;
        activity = null;
        surfaceView = null;
        container.removeAllViews();
        container = null;
    }

}
