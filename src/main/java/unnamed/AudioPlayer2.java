/*
 * Plays one audio source at a time through a single Android MediaPlayer and reports its events to
 * a PlaybackListener. playUrl and playFile reset the player, set the source and prepare it
 * asynchronously; onPrepared3 then marks it prepared, reports the duration and starts playback
 * unless autoStart is false. For http URLs ending in .mp3, .aac, .wav or .amr it plays a cached
 * copy from DownloadManager when one exists, and onError3 deletes that copy and retries once. The
 * playing flag is shared with a background loop that posts the position each second to a
 * main-thread handler while it stays true. release must come last, because the MediaPlayer cannot
 * be used after it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * MediaPlayer播放器
 *
 */
public class AudioPlayer2 implements MusicPlayer {

    private MediaPlayer player;
    private Context context;
    private PlaybackListener listener;
    private int lastPosition;

    /**
     * Message code that ties the messages posted by ProgressRunnable to the branch that handles
     * them in handler.
     */
    private final int MSG_PROGRESS = 0x1001;
    private String currentUrl;
    /**
     * Flags kept by hand rather than read from MediaPlayer; ProgressRunnable runs only while
     * playing is true.
     */
    private boolean playing = false;
    private boolean prepared = false;
    private boolean enabled = true;
    private ExecutorService progressExecutor;
    private boolean reportProgress;//是否上报播放进度
    private boolean autoStart = true;//准备完成后是否自动播放
    /**
     * Local copy behind the current URL, or null when streaming; onError3 retries only when this
     * is set.
     */
    File cachedFile = null;
    private boolean cacheRetried = false;

    /**
     * Bound to the main looper, so listener.onProgress runs on the UI thread even though positions
     * are sampled on the executor thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (listener != null) {
                        listener.onProgress(msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Every callback is empty: playUrl uses only the File that getFile returns and ignores
     * download events.
     */
    private DownloadListener2 cacheListener = new DownloadListener2() {
        @Override
        public void onDownloadStopped(String url) {
        }

        @Override
        public void onDownloadFailed(String url) {
        }

        @Override
        public void onDownloadStarted(String url) {

        }

        @Override
        public void onDownloadProgress(String url, int progress) {

        }

        @Override
        public void onDownloadComplete(String url, String cachePath) {
        }
    };

    /**
     * Routes the MediaPlayer callbacks to onPrepared3, onError3 and onCompletion3, where the flags
     * are kept.
     */
    public AudioPlayer2(Context context, PlaybackListener listener) {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.context = context;
        this.listener = listener;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPrepared3();
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onError3(what,extra,"");
                return false;
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                onCompletion3();
            }
        });

        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (AudioPlayer2.this.listener != null) {
                    AudioPlayer2.this.listener.onSeekComplete();
                }
            }
        });
    }

    /**
     * @param context        上下文
     * @param listener       播放监听器
     * @param reportProgress 是否获取播放进度
     */
    public AudioPlayer2(Context context, PlaybackListener listener, boolean reportProgress) {
        this(context, listener);
        // Defaults to false, so the two-argument constructor never starts the progress loop.
        this.reportProgress = reportProgress;
    }

    /**
     * 播放网络音频
     *
     * @param url 网络路径
     */
    public void playUrl(String url) {
        playUrl(url, true);
    }

    /**
     * @param autoStart false only prepares the audio; playback then waits for startPlayback
     */
    public void playUrl(String url, boolean autoStart) {
        try {
            this.autoStart = autoStart;
            currentUrl = url;
            cacheRetried = false;
            // A MediaPlayer accepts a new data source only in its idle state, which reset returns
            // it to, even mid-playback.
            player.reset();
            String tempUrl = url;
            // The query is stripped only for the extension test: "a.mp3?t=1" becomes "a.mp3" and
            // qualifies, while the full URL still goes to getFile.
            if (url.contains("?")) {
                tempUrl = url.substring(0, url.indexOf("?"));
            }
            cachedFile = null;
            if ((tempUrl.startsWith("http") || tempUrl.startsWith("https")) && (tempUrl.endsWith(".mp3")
                    || tempUrl.endsWith(".aac") || tempUrl.endsWith(".wav")|| tempUrl.endsWith(".amr"))) { //url为网络文件，自动缓存到本机
                // getFile returns a file only if it is already cached; otherwise it queues a
                // download and returns null, so this play streams.
                cachedFile = DownloadManager.getInstance(context).getFile(url, cacheListener);
            }

            if (cachedFile != null) {
                player.setDataSource(cachedFile.getAbsolutePath());
            } else {
                player.setDataSource(url);
            }
            // Playback starts from onPrepared3 once preparation finishes, unless autoStart is false.
            player.prepareAsync();
        } catch (Exception e) {
            // Setup failures are reported as MEDIA_ERROR_UNKNOWN with the exception text and are
            // not retried.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e.getMessage());
            }
        }
    }

    /**
     * 播放本地音频
     *
     * @param mMusicPath 本地路径
     */
    public void playFile(String mMusicPath) {
        playFile(mMusicPath, true);
    }

    /**
     * Same flow as playUrl, but the path always goes straight to setDataSource, with no caching.
     */
    public void playFile(String mMusicPath, boolean autoStart) {
        try {
            this.autoStart = autoStart;
            currentUrl = mMusicPath;
            player.reset();
            File file = new File(mMusicPath);
            if (file != null) {
                player.setDataSource(mMusicPath);
            }
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e.getMessage());
            }
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        try {
            // Set before start so the ProgressRunnable submitted below does not exit at once.
            playing = true;
            player.start();
            if (listener != null) {
                listener.onStart();
            }
            if (reportProgress) {
                // Created once and reused; a single thread means a new ProgressRunnable runs only
                // after the previous loop has seen playing go false.
                if (progressExecutor == null) {
                    progressExecutor = Executors.newSingleThreadExecutor();
                }
                progressExecutor.execute(new ProgressRunnable());
            }            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 暂停播放 **/
    public void pausePlayback() {
        try {
            player.pause();
            // Clearing playing ends the progress loop within about one second.
            playing = false;
            if (listener != null) {
                listener.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 停止播放**/
    public void stopPlayback() {
        try {
            // A stopped player needs preparing again, hence prepared is cleared; resetPlayer goes
            // further back to idle, needing a new source.
            player.stop();
            playing = false;
            prepared = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /** 重置播放器 **/
    public void resetPlayer() {
        try {
            player.reset();
            playing = false;
            prepared = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频是否prepare
     */
    public boolean isPrepared() {
        return prepared;
    }

    /** 快速跳转到某一进度 **/
    public void seekTo(int seconds) {
        try {
             // Takes seconds, MediaPlayer takes milliseconds: 90 becomes 90000.
             player.seekTo(seconds * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放播放器
     **/
    public void release() {
        try {
            playing = false;
            // Calling stop on an unprepared MediaPlayer is an illegal-state call, so it is skipped
            // then.
            if (player != null && isPrepared()) { // only stop a prepared MediaPlayer before releasing
                player.stop();
            }
            prepared = false;
            player.reset();
            player.release();
            // Context and listener are dropped, so callbacks after this reach no listener.
            context = null;
            listener = null;
            if (progressExecutor != null) {
                progressExecutor.shutdown();
                progressExecutor = null;
            }
            // Discards progress messages still queued so none is delivered after release.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void onPrepared3() {
        LogUtil.debug("onPrepared");
        prepared = true;
        if (listener != null) {
            // Duration is whole seconds, truncated: 125400 ms gives 125.
            listener.onDuration(player.getDuration() / 1000);
            listener.onPrepared();
        }
        if (autoStart) {
            startPlayback();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCompletion3() {
        // Both flags clear, so replaying needs playUrl or playFile again, not just startPlayback.
        playing = false;
        prepared = false;
        if (listener != null) {
            listener.onCompletion();
        }
        LogUtil.debug("onCompletion");
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onSourceSet(String source) {
    }

    @Override
    public void onInfo(int code, String message) {
    }

    @Override
    public void onError3(int what, int extra, String message) {
        // Clearing playing also ends the progress loop.
        this.prepared = false;
        playing = false;
        // The cached file is deleted and the same URL is tried once more. While the file is gone,
        // the retry streams and queues a new download. A failure without a cached file, or a
        // second failure, is not retried.
        player.reset();
        if (listener != null) {
            listener.onError(what, message);
        }
        if (cachedFile != null && !cacheRetried) {
            cachedFile.delete();
            playUrl(currentUrl, autoStart);
            cacheRetried = true;
        }
    }

    @Override
    public void onBufferUpdate(int securiyLevel, int percent) {

    }

    @Override
    public void onBufferStart(int percent) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    private class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            // Samples once a second; the position is truncated to seconds, and exceptions are
            // printed without ending the loop.
            while (playing) {
                try {
                    Message msg = handler.obtainMessage(MSG_PROGRESS);
                    msg.arg1 = player.getCurrentPosition() / 1000;
                    handler.sendMessage(msg);
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProgress(int seconds) {
    }

    @Override
    public void onSeekComplete3() {

    }

    /**
     * Only changes the flag; the MediaPlayer state is untouched.
     */
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }
    
}
