/*
 * Wraps one MediaPlayer that plays a URL or a local path and reports to a PlayerListener. playUrl
 * and playFile reset the player, set the source and call prepareAsync. The prepared event runs
 * onPrepared4, which reports the duration and calls startPlay, so playback starts once preparation
 * ends. For http audio URLs a cached file from DownloadManager is played when one is returned, and
 * onPlayError deletes it and retries once. The playing flag also drives the ProgressUpdater
 * thread, whose loop runs only while the flag is true.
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

public class AudioPlayer3 implements PlayerCallback {
    private MediaPlayer mediaPlayer;
    private Context context;
    private PlayerListener listener;
    private ExecutorService executor;
    private final int MSG_PROGRESS = 4097;
    private boolean playing = false;
    /**
     * Set only by the three-argument constructor; when true, startPlay also starts the one-second
     * progress loop.
     */
    private boolean trackProgress;
    private boolean prepared = false;
    private boolean ready = true;
    private int progressSeconds;
    private String currentUrl;
    private boolean cacheRetried = false;
    /**
     * Bound to the main looper, so listener.onProgress runs on the main thread although
     * ProgressUpdater sends from the executor thread; arg1 carries whole seconds.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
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
     * Cached file picked by the latest playUrl, or null when the URL itself was used; onPlayError
     * checks it before retrying.
     */
    File cacheFile = null;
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
        public void onDownloadProgress(String url, int percent) {

        }

        @Override
        public void onDownloadComplete(String url, String cachePath) {

        }
    };

    public AudioPlayer3(android.content.Context ctx, PlayerListener l, boolean trackProgress) {
        this(ctx, l);
        this.trackProgress = trackProgress;
    }

    /**
     * Creates the only MediaPlayer this instance uses. Its prepared, error and completion events
     * go to onPrepared4, onPlayError and onCompletion4, and seek completion goes straight to the
     * listener.
     */
    public AudioPlayer3(android.content.Context ctx, PlayerListener l) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.context = ctx;
        this.listener = l;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                onPrepared4();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                onPlayError(i, i1, "");
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                onCompletion4();
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (listener != null) {
                    listener.onSeekComplete();
                }
            }
        });
    }

    /**
     * Failures while setting the source are reported as MEDIA_ERROR_UNKNOWN with no retry;
     * otherwise onPrepared4 starts playback when preparation ends.
     */
    public void playUrl(String url) {
        try {
            currentUrl = url;
            cacheRetried = false;
            mediaPlayer.reset();
            String path = url;
            if (url.contains("?")) {
                path = url.substring(0, url.indexOf("?"));
            }
            // Only http(s) URLs ending in these audio extensions are looked up in the cache.
            // cacheFile is cleared first, so a later non-matching URL plays its own source.
            cacheFile = null;
            if ((path.startsWith("http") || path.startsWith("https"))
                    && (path.endsWith(".mp3") || path.endsWith(".aac") || path.endsWith(".wav") || path.endsWith(".amr"))) {
                cacheFile = DownloadManager.getInstance(context).getFile(url, cacheListener);
            }
            if (cacheFile != null) {
                mediaPlayer.setDataSource(cacheFile.getAbsolutePath());
            } else {
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e.getMessage());
            }
        }
    }

    /**
     * Same reset and prepareAsync sequence as playUrl, with no cache lookup.
     */
    public void playFile(String path) {
        try {
            currentUrl = path;
            mediaPlayer.reset();
            if (new File(path) != null) {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e.getMessage());
            }
        }
    }

    @Override
    public void onPrepared4() {
        LogUtil.info("onPrepared");
        prepared = true;
        if (listener != null) {
            listener.onPrepared(mediaPlayer.getDuration() / 1000);
        }
        startPlay();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onBufferReady() {

    }

    @Override
    public void onProgressSet(int ms) {
    }

    @Override
    public void onProgress(int sec) {
    }

    @Override
    public void onSeekComplete4() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCompletion4() {
        // Clearing playing also ends the ProgressUpdater loop after its current sleep.
        prepared = false;
        playing = false;
        if (listener != null) {
            listener.onComplete();
        }
        LogUtil.info("onCompletion");
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSourceChanged(String origin) {

    }

    @Override
    public void onNetworkError(int type, String message) {

    }

    @Override
    public void onPlayError(int errorCode, int errorType, String errorMsg) {
        // Resets the player and clears both flags before the listener hears of the error;
        // errorType is not passed on.
        prepared = false;
        playing = false;
        mediaPlayer.reset();
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }

        // Deletes the cached copy and retries the same URL once; a failure without a cached copy,
        // or a second failure, is not retried.
        if (cacheFile != null && !cacheRetried) {
            cacheFile.delete();
            playUrl(currentUrl);
            cacheRetried = true;
        }
    }

    @Override
    public void onBufferUpdate(int progress, int msec) {

    }

    @Override
    public void onRelease() {
    }

    /**
     * Starts playback and notifies onStart; exceptions, such as starting before preparation, are
     * only logged. With tracking on, each call submits a new ProgressUpdater to a lazily created
     * single-thread executor. That executor runs tasks one at a time, so a new updater begins only
     * after the previous loop has exited.
     */
    public void startPlay() {
        try {
            playing = true;
            mediaPlayer.start();
            if (listener != null) {
                listener.onStart();
            }
            if (trackProgress) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(new ProgressUpdater());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing playing stops the progress loop; a later startPlay submits a new updater.
     */
    public void pausePlay() {
        try {
            mediaPlayer.pause();
            playing = false;
            if (listener != null) {
                listener.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After stop, MediaPlayer must be prepared again before it can start, which here only playUrl
     * or playFile do.
     */
    public void stopPlay() {
        try {
            mediaPlayer.stop();
            playing = false;
            prepared = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPlayer() throws Exception {
        mediaPlayer.reset();
        playing = false;
        prepared = false;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Takes whole seconds: 30 seeks to 30,000 ms.
     */
    public void seekTo(int second) {
        try {
            mediaPlayer.seekTo(second * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only a prepared player, then resets and releases it and drops the context and
     * listener. Since the MediaPlayer is only created in the constructor, the instance cannot play
     * again. Removing queued messages keeps late progress updates off the main thread.
     */
    public void destroy() {
        try {
            playing = false;
            if (mediaPlayer != null) {
                if (isPrepared()) {
                    mediaPlayer.stop();
                }
            }
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.release();
            this.context = null;
            this.listener = null;
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
            progressHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once a second reads the position in whole seconds and sends it to progressHandler, until
     * playing is false; an exception in one pass is logged and the loop carries on.
     */
    private class ProgressUpdater implements Runnable {

        @Override
        public void run() {

            while (playing) {
                try {
                    Message msg = progressHandler.obtainMessage(MSG_PROGRESS);
                    msg.arg1 = mediaPlayer.getCurrentPosition() / 1000;
                    progressHandler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

}
