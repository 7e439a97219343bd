// Stand-in for the Aliyun AliVcMediaPlayer SDK (com.alivc.player), which is not served by any
// public registry. Only the listener types the project uses are declared.
package com.alivc.player;

/**
 * Listener types of the basic Aliyun player.
 */
public interface MediaPlayer {

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerErrorListener {
        void onError(int code, String message);
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }
}
