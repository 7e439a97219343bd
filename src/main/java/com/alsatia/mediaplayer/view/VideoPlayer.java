/*
 * Display contract for a player's on-screen controls: the owner pushes duration, progress, speed
 * and play or pause state into it, and switches among loading, error, no-network and no-Wi-Fi
 * screens. Taps come back through the VideoViewListener set here, and getPlayerView hands out a
 * ViewGroup from the view.
 */
package com.alsatia.mediaplayer.view;

import android.view.ViewGroup;

public interface VideoPlayer {

    /**
     *
     * @param visible 是否显示播放view
     */
    void setPlayViewVisible(boolean visible);
    void setOnVideoViewClickListener(VideoViewListener listener);

    void setDuration(int duration);
    // 展示播放view状态
    void showPlaying();
    void showPaused();
    void setProgress(int progress);
    void setPlaySpeed(float speed);
    void reset();
    void showError(boolean visable,String btnText,String errorText);
    void showLoading();
    void hideLoading();
    void showNonNetwork();
    void showNonWifi();
    void showPlayError();



    ViewGroup getPlayerView();
    void setDefaultImage(int bitmap);

    boolean isPlayViewVisible();
    // 隐藏错误后，才可以播放
    void hideError();

    /**
     * loading 动画
     */
    void startLoadingAnimation();

    /**
     * 屏幕方向变化
     */
    void onOrientationChanged(int newConfig);
}
