/*
 * Picks one concrete player adapter at construction and forwards every PlayerControl call to it
 * unchanged, so callers depend only on PlayerControl. Construction goes through create, which
 * builds AliVcPlayerAdapter for the basic type and AliyunVodPlayerAdapter otherwise, handing each
 * the activity and the container view. The adapter is fixed for the proxy's lifetime, so switching
 * player type means building a new proxy. Only prepare adds logic of its own, logging an error for
 * the basic adapter before forwarding.
 */
package com.alsatia.mediaplayer.player;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;

import com.alsatia.mediaplayer.QualityValue;

import unnamed.AliVcPlayerAdapter;
import unnamed.AliyunVodPlayerAdapter;

/**
 * MediaPlayerProxy 是一个proxy统一对外暴露和播放相关的接口
 * 实际播放能力依赖外部播放器
 * AliVcPlayerAdapter 不支持{@link #prepare(String, String, String, String)}
 */
public class MediaPlayerProxy implements PlayerControl {

    public enum PlayerType {
        ALI_HIGHER_PLAYER,
        ALI_BASIC_PLAYER
    }

    /**
     * Assigned only in the constructor, and every switch branch sets it, so it is non-null for
     * every method below.
     */
    private PlayerControl player;

    /**
     *
     * @param playerType 播放器类型
     * @param videoContainer 播放器添加到的container view
     */
    public static MediaPlayerProxy create(@NonNull PlayerType playerType, @NonNull Activity activity, @NonNull ViewGroup videoContainer) {
        // Only way to get an instance, since the constructor is private; the arguments pass
        // straight through.
        return new MediaPlayerProxy(playerType, activity, videoContainer);
    }

    private MediaPlayerProxy(@NonNull PlayerType playerType, @NonNull Activity activity, @NonNull ViewGroup videoContainer) {

        // A null playerType throws NullPointerException here; both enum constants have their own
        // case, so the default branch is only a fallback for constants added later.
        switch (playerType) {
            case ALI_BASIC_PLAYER:
                this.player = new AliVcPlayerAdapter(activity, videoContainer);
                break;
            case ALI_HIGHER_PLAYER:
                this.player = new AliyunVodPlayerAdapter(activity, videoContainer);
                break;
            default:
                this.player = new AliyunVodPlayerAdapter(activity, videoContainer);
                break;
        }

    }

    @Override
    public void prepare(@NonNull String token, @NonNull String uuid,@NonNull String videoId,@NonNull String playType) {

        // The check only logs; the call is still forwarded below, so what happens next is decided
        // by the basic adapter itself.
        if (player instanceof AliVcPlayerAdapter){
            Log.e(PlayerControl.class.getSimpleName(),"unsupport");
        }

        player.prepare(token,uuid,videoId,playType);
    }

    @Override
    public void prepareWithKey(@NonNull String videoId, String token) {
        player.prepareWithKey(videoId,token);
    }

    @Override
    public void setDataSource(String path) {
        player.setDataSource(path);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(int seekTo) {
        player.seekTo(seekTo);
    }

    @Override
    public void setMute(boolean isMute) {
        player.setMute(isMute);
    }

    @Override
    public void setQuality(@NonNull QualityValue value) {
        player.setQuality(value);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getBufferPercent() {
        return player.getBufferPercent();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setBufferSize(int bufferSize) {
        player.setBufferSize(bufferSize);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    @Override
    public void setStartPosition(int position) {
        player.setStartPosition(position);
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void setListener(PlayerListener listener) {
        // The listener goes straight to the adapter, so callbacks come from it directly and not
        // through the proxy.
        player.setListener(listener);
    }

    @Override
    public void setVideoSize(int width, int height) {
        player.setVideoSize(width, height);
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void suspend() {
        player.suspend();
    }
}
