package unnamed;

/**
 * 播放监听器
 *
 */
public abstract class PlaybackListener {

    /** 准备完成**/
    public void onPrepared() {
    }

    /** 开始播放 */
    public abstract void onStart();

    /**
     * 音频时长
     *
     * @param seconds 总时长（秒）
     */
    public abstract void onDuration(int seconds);

    /**
     * 播放错误
     *
     * @param errorCode 错误码
     */
    public abstract void onError(int errorCode, String message);

    /**
     * 播放暂停
     */
    public abstract void onPause();

    /**
     * 播放进度
     *
     * @param seconds 当前进度
     */
    public abstract void onProgress(int seconds);

    /**
     * 播放完成
     */
    public abstract void onCompletion();

    /** 跳转完成*/
    public void onSeekComplete(){}

}
