/*
 * Event callbacks for a player; AudioPlayer3 implements them and feeds MediaPlayer's prepared,
 * error and completion events into onPrepared4, onPlayError and onCompletion4.
 */
package unnamed;

public interface PlayerCallback {
    void onPrepared4();
    void onProgressSet(int ms);
    void onBufferUpdate(int progress, int msec);
    void onPlayError(int errorCode, int errorType, String errorMsg);
    void onNetworkError(int type, String message);
    void onSourceChanged(String origin);
    void onPause();
    void onProgress(int sec);
    void onBufferReady();
    void onSeekComplete4();
    void onStop();
    void onCompletion4();
    void onResume();
    void onRelease();
}
