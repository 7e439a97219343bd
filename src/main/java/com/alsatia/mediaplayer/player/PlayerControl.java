package com.alsatia.mediaplayer.player;

import android.support.annotation.NonNull;

import com.alsatia.mediaplayer.QualityValue;

/**
 * State codes run from 100 to 105; keep them distinct if new states are added.
 */
public interface PlayerControl {

    /**
     * Idle，空闲状态
     */
    int STATE_IDLE = 100;

    /**
     * Preparing, 正在准备播放
     */
    int STATE_PREPARING = 101;

    /*
     * Playing, 播放中状态
     */
    int STATE_PLAYING = 102;

    /**
     * Paused，暂停
     */
    int STATE_PAUSED = 103;

    /**
     * Completed，播放完成
     */
    int STATE_COMPLETED = 104;

    /**
     * Error, 播放失败
     */
    int STATE_ERROR = 105;

    /**
     * 准备播放
     */
    void prepare(@NonNull String executorId,@NonNull String mediaId,@NonNull String sts,@NonNull String sts_secret);

    /**
     * 播放加密的视频
     * @param encryptVideoUrl 加密的视频地址
     * @param key 密钥
     */
    void prepareWithKey(@NonNull String encryptVideoUrl, String key);

    /**
     * 开始播放
     */
    void start();

    /**
     * 播放停止
     */
    void stop();

    /**
     * 暂停
     */
    void pause();

    /**
     * @return 是否正在播放
     */
    boolean isPlaying();

    /**
     * 释放播放资源
     */
    void release();

    /**
     * 跳转到播放位置
     * @param seekTo 播放位置
     */
    void seekTo(int seekTo);

    /**
     * 设置播放速率
     * @param speed 设置播放速率，正常为 1.0
     */
    void setSpeed(float speed);

    /**
     * 设置是否静音播放
     * @param isMute 是否静音
     */
    void setMute(boolean isMute);

    /**
     * 设置播放质量
     * @param value 质量值
     */
    void setQuality(@NonNull QualityValue value);

    /**
     * @return 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * @return 获取当前播放缓冲进度
     */
    int getBufferPercent();

    /**
     * 获取视频时长
     * @return 视频时长
     */
    long getDuration();

    /**
     * 设置是否循环播放
     * @param looping 是否循环
     */
    void setLooping(boolean looping);

    /**
     * 设置预加载 buffer 大小
     * @param bufferSize 缓存大小
     */
    void setBufferSize(int bufferSize);

    /**
     * 设置是否自动播放
     * @param autoPlay 是否自动播放
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * 设置播放的起始位置
     * @param position 位置
     */
    void setStartPosition(int position);


    /**
     * 设置数据源
     * @param path 视频的path
     */
    void setDataSource(String path);

    /**
     * 设置监听
     */
    void setListener(PlayerListener listener);

    /**
     * 设置视频的宽高
     * @param width 宽
     * @param height 高
     */
    void setVideoSize(int width, int height);

    /**
     * 恢复
     */
    void resume();

    /**
     * 进入后台状态
     */
    void suspend();
}
