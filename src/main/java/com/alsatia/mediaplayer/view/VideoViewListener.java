/*
 * Callbacks VideoPlayerView fires for taps on its controls and seek-bar drags.
 */
package com.alsatia.mediaplayer.view;

public interface VideoViewListener {
    void onPlayClick();
    void onZoomClick();
    void onRetry();
    void onSpeedChanged(float speed);

    void onSeekStart();
    void onSeek(int seek);
}
