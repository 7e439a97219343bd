/*
 * Receives AudioPlayer3's playback events; durations and progress come in whole seconds, and
 * overriding onSeekComplete is optional.
 */
package unnamed;

public abstract class PlayerListener {
    public abstract void onStart();
    public abstract void onPrepared(int duration);
    public abstract void onError(int code, String msg);
    public abstract void onPause();
    public abstract void onProgress(int sec);
    public abstract void onComplete();

    public void onSeekComplete() {

    }
}
