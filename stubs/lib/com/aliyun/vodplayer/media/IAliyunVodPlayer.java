// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which is not served by any public
// registry. Only the state and listener types the project uses are declared.
package com.aliyun.vodplayer.media;

/**
 * State and listener types of the Aliyun VOD player.
 */
public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle,
        Prepared,
        Started,
        Paused,
        Stopped,
        Completion,
        Error,
        Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnCircleStartListener {
        void onCircleStart();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String quality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }
}
