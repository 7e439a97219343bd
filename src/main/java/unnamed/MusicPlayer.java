/*
 * Callback contract for a player, implemented by AudioPlayer2, which does its work in onPrepared3,
 * onCompletion3 and onError3 and leaves the rest empty.
 */
package unnamed;

/**
 * 音乐播放器
 *
 */
public interface MusicPlayer {

	public void onPrepared3();

	public void onReset();

	public void onCompletion3();

	public void onStop();

	public void onRelease();

	public void onPause();

	public void onSourceSet(String source);

	public void onInfo(int code, String message);

	public void onError3(int what, int extra, String message);

	public void onBufferUpdate(int securiyLevel, int percent);

	public void onBufferStart(int percent);
	
	public void onProgress(int seconds);
	
	public void onSeekComplete3();
	
	public void onDestroy();
}
