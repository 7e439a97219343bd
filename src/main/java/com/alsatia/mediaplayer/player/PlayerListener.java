package com.alsatia.mediaplayer.player;

/**
 * Callbacks fire from the adapter behind PlayerControl; the listener is forwarded unchanged by
 * MediaPlayerProxy.
 */
public interface PlayerListener {
    /**
     * 播放器准备就绪
     */
    void onPrepared();

    /**
     * 加载进度,播放进度更新的回调
     * @param cachedProgress 加载进度
     * @param decoderProgress 解码进度
     */
    void onProgress(int cachedProgress, int decoderProgress);

    /**
     * 播放完成
     */
    void onCompletion();

    /**
     * video渲染第一帧，loading结束，视频播放
     */
    void onFirstFrame();

    /**
     * 播放器失败
     * @param code 错误码
     * @param extra 附加错误码
     * @param desc 错误描述
     */
    void onError(int code,int extra,String desc);

    /**
     * 播放器信息回调
     */
    void onInfo(int infoCode, String message);

    /**
     *  视频信息发生变化
     */
    void onUrlChanged(String mediaUrl);

    /**
     * 缓冲进度更新
     */
    void onBufferingUpdate(int percent);

    /**
     * Reports a buffer counter rather than a percentage; see onBufferingUpdate for percent.
     */
    void onBufferChanged(int bufferCounter);

    void onStart();

    /**
     * 播放暂停
     */
    void onPause();

    /**
     * 播放恢复
     */
    void onResume();

    /**
     * 播放停止
     */
    void onEnd();

    /**
     * release之后的回调
     */
    void onRelease();
}
