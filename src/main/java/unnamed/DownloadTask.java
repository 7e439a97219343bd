/*
 * Downloads one resumable file described by a DownloadInfo through DownloadTask2. start marks the
 * task Wait and submits it to DownloadManager's executor; run marks it Start, starts the
 * downloader from the saved size and blocks the worker on lock. progressListener's finish and
 * error callbacks, and stop, setStatus and cancel, notify lock to free the worker, then call
 * notifyFinished. On success the .bak file is renamed to its final name.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alsatia.download.DownloadInfo;
import com.alsatia.download.DownloadStatus;

import java.io.File;
import java.io.IOException;

/**
 * 下载任务类
 *
 */
public class DownloadTask implements Comparable, Runnable {

    public interface OnFinishListener {
        void onFinish();
    }

    private final String tag = DownloadTask.class.getSimpleName();

    /**
     * Monitor that run waits on until the download ends.
     */
    private Object lock = new Object();
    /**
     * Lets a task stopped while still queued return from run without downloading.
     */
    private boolean cancelled = false;

    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    private static final int STATE_4 = 4;
    private static final int STATE_5 = 5;
    private static final int STATE_6 = 6;

    private DownloadInfo info;
    private DownloadTask2 downloader;
    private DownloadListener2 listener;
    private OnFinishListener onFinishListener;

    /**
     * Bytes already saved when the download was started; callback sizes count from this point.
     */
    private long startOffset;

    //下载进度监听器
    private DownloadListener3 progressListener = new DownloadListener3() {

        @Override
        public void onPreExecute(long totalSize) {
            // Total is set only once: resuming at 400 bytes with 600 left gives 1000.
            if (info.getTotalSize() == 0) {
                info.setTotalSize(info.getDownloadedSize() + totalSize);
            }
        }

        @Override
        public void update(long downloadedSize, boolean finished) {
            info.setDownloadedSize(startOffset + downloadedSize);
            // With startOffset 400, downloadedSize 100 and total 1000, progress is 50.
            int progress = (int) ((startOffset + downloadedSize) * 100 / info.getTotalSize());
            info.setProgress(progress);
            if (listener != null) {
                listener.onDownloadProgress(info.getUrl(), progress);
            }

            if (finished) {
                info.setStatus(DownloadStatus.Complete);

                File tmp = new File(info.getSavePath());
                // Strips ".bak" from the path; if the rename fails, savePath keeps the .bak name.
                File nf = new File(tmp.getAbsolutePath().replace(".bak", ""));
                if (tmp.renameTo(nf)) {
                    info.setSavePath(nf.getAbsolutePath());
                }
                if (listener != null) {
                    listener.onDownloadComplete(info.getUrl(), info.getSavePath());
                }
                // Wakes run so the worker thread can take the next queued task.
                synchronized (lock) {
                    lock.notify();
                }
                notifyFinished();
            }
        }

        @Override
        public void onError(String reason) {
            info.setStatus(DownloadStatus.Error);
            if (listener != null) {
                listener.onDownloadFailed(info.getUrl());
            }
            synchronized (lock) {
                lock.notify();
            }
            notifyFinished();
        }
    };

    @Override
    public int compareTo(Object another) {
        // Used by the executor's priority queue.
        DownloadTask other = (DownloadTask) another;
        return comparePriority(other);
    }


    public DownloadTask(@NonNull DownloadInfo info, DownloadListener2 listener) {
        this.info = info;

        this.listener = listener;
        // An empty file is created up front so hasFile is true before any bytes arrive, which
        // findTask and isDownloading rely on.
        File saved = new File(info.getSavePath());
        if (!saved.exists() || saved.isDirectory()) {
            try {
                saved.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        downloader = new DownloadTask2(this.info.getUrl(), saved, this.progressListener);
        startOffset = this.info.getDownloadedSize();
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public boolean isDownloading() {
        return DownloadStatus.Start == info.getStatus() && hasFile();
    }

    public boolean isPending() {
        return DownloadStatus.Start == info.getStatus() || DownloadStatus.Wait == info.getStatus();
    }

    public boolean hasFile() {
        File file = new File(info.getSavePath());
        return file.exists();
    }

    /**
     * 启动下载
     */
    public void start() {
        this.cancelled = false;
        startOffset = this.info.getDownloadedSize();//避免取消后下载进度为0
        info.setStatus(DownloadStatus.Wait);

        // getInstance(null) relies on the manager already existing.
        DownloadManager.getInstance(null).getExecutor().execute(this);
    }

    /**
     * 停止下载
     */
    public void stop() {
        this.cancelled = true;

        removeFromQueue();
        if (null != downloader) {
            downloader.cancel();
        }
        info.setStatus(DownloadStatus.Stop);
        if (null != listener) {
            listener.onDownloadStopped(info.getUrl());
        }
        synchronized (lock) {
            lock.notify();
        }
        notifyFinished();
    }

    public void setStatus(DownloadStatus status) {
        // Start restarts; the three stop-like statuses act as stop but record the given status;
        // any other status is ignored.
        switch (status) {
            case Start:
                start();
                break;
            case Stop:
            case PreparePause:
            case WaitPause:
                this.cancelled = true;

                removeFromQueue();
                if (null != downloader) {
                    downloader.cancel();
                }
                info.setStatus(status);
                if (null != listener) {
                    listener.onDownloadStopped(info.getUrl());
                }
                synchronized (lock) {
                    lock.notify();
                }
                notifyFinished();
                break;
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        this.cancelled = true;
        removeFromQueue();
        // Only a running task has a waiting run to wake; the partial file is deleted in every
        // case.
        if (DownloadStatus.Start == info.getStatus()) {
            if (null != downloader) {
                downloader.cancel();
            }
            synchronized (lock) {
                lock.notify();
            }
        }
        deleteFile(info.getSavePath());
        notifyFinished();
    }

    @Override
    public void run() {
        if (this.cancelled) {
            return;
        }

        LogUtil.debug(tag, "download start: " + info.getSavePath());

        info.setStatus(DownloadStatus.Start);
        if (null != listener) {
            listener.onDownloadStarted(info.getUrl());
        }
        // Lock is held across downloader.start and released only by wait, so a finish reported
        // from another thread cannot notify before run waits.
        synchronized (lock) {
            downloader.start(info.getDownloadedSize());
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从下载队列中移除
     */
    private void removeFromQueue() {
        if (DownloadManager.getInstance(null).getExecutor().getQueue().contains(this)) {
            DownloadManager.getInstance(null).getExecutor().getQueue().remove(this);
        }
    }

    /**
     * 删除文件
     *
     * @param path 路径
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 比较与when的优先级
     *
     * @param when 比较对象
     * @return 1本任务优先度低于when，0两者优先度相等，-1本任务优先度高于when
     */
    public int comparePriority(DownloadTask when) {
        // Higher priority returns -1 and sorts first: 5 against 3 gives -1.
        if (info.getPriority() < when.getInfo().getPriority()) return 1;
        if (info.getPriority() > when.getInfo().getPriority()) return -1;
        if (info.getPriority() == when.getInfo().getPriority()) return 0;
        return 0;
    }

    private void notifyFinished() {
        if (onFinishListener != null)
            onFinishListener.onFinish();
        // Also asks DownloadManager2 to remove the listener it keeps for this URL.
        DownloadManager2.getInstance().removeListener(info.getUrl());
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
