/*
 * Process-wide singleton that caches downloaded files in one directory, naming each by the MD5 hex
 * of its URL without the query. getFile returns the cached file if it exists, otherwise it creates
 * or reuses a DownloadTask and queues it on a one-thread executor whose PriorityBlockingQueue puts
 * higher-priority tasks first. The tasks list holds known tasks so repeat requests are
 * deduplicated, raised in priority, preempted or cancelled together.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.alsatia.AppConfig;
import com.alsatia.UninitializedException;
import com.alsatia.download.DownloadInfo;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理类
 */
public class DownloadManager implements DownloadTask.OnFinishListener {

    private Context context;

    private String cacheDir;
    /**
     * Unbounded and ordered by DownloadTask.compareTo, so waiting tasks leave highest priority
     * first.
     */
    private PriorityBlockingQueue queue;
    private ThreadPoolExecutor executor;
    /**
     * Copy-on-write, so the loops in findTask and preemptLowerPriority can remove entries while
     * iterating.
     */
    private List<DownloadTask> tasks;

    /**
     * One worker; DownloadTask.run blocks until its download ends, so only one download runs at a
     * time.
     */
    private final int maxConcurrent = 1;
    private static DownloadManager instance;

    private DownloadManager(Context context) {

        queue = new PriorityBlockingQueue();

        if (null != context) {
            // Keeps the application context, since the singleton outlives the caller; a null
            // context falls back to AppConfig.
            this.context = context.getApplicationContext();
        } else {
            try {
                this.context = AppConfig.getContext();
            } catch (UninitializedException e) {
                e.printStackTrace();
            }
        }

        //检测是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // External cache when storage is mounted, internal cache otherwise, each under a
            // "file" subfolder.
            cacheDir = this.context.getExternalCacheDir().getAbsolutePath() + "/file";
        } else {
            cacheDir = this.context.getCacheDir().getAbsolutePath() + "/file";
        }

        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists() || !cacheDirFile.isDirectory()) {
            cacheDirFile.mkdirs();
        }

        // The queue is unbounded, so execute queues rather than rejects while the executor is
        // running.
        executor = new ThreadPoolExecutor(maxConcurrent, maxConcurrent, 30, TimeUnit.SECONDS, queue,
                new ThreadPoolExecutor.CallerRunsPolicy());

        tasks = new CopyOnWriteArrayList();
    }

    /**
     * Only the first call's context is used; DownloadTask later calls getInstance(null) and relies
     * on the instance already existing.
     */
    public static DownloadManager getInstance(Context context) {
        if (null == instance) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询文件是否已下载
     * 缓存目录中存在该文件时返回true
     *
     * @param url 文件路径
     * @return 是否已缓存
     */
    public boolean isCached(String url) {
        File f = new File(cacheDir, md5(url));
        return f != null && f.isFile();
    }

    /**
     * 获取文件，如果文件不存在，则进入队列下载
     *
     * @param url  文件路径
     * @param listener
     * @return 文件
     */
    public File getFile(@NonNull String url, DownloadListener2 listener) {
        // Priority is one more than the current task count, so a later request outranks earlier
        // ones: with 2 tasks it gets 3.
        return getFileWithPriority(url, listener, tasks.size() + 1);
    }

    /**
     * 获取文件，如果文件不存在，则进入队列下载
     *
     * @param url 文件路径
     * @param listener
     * @param priority 下载优先度，数字越大下载优先
     * @return 文件
     */
    public synchronized File getFileWithPriority(@NonNull String url, DownloadListener2 listener, int priority) {
        // Null means not cached yet, and an empty URL yields null without queuing anything.
        File result = null;

        if (StringUtils.isNotEmpty(url)) {
            File f = new File(cacheDir, md5(url));
            // Downloads are written as .bak and renamed to this name on completion, so a file here
            // is a finished download; the listener is called synchronously.
            if (f.exists() && f.isFile()) {
                if (listener != null) {
                    listener.onDownloadComplete(url, f.getAbsolutePath());
                }
                result = f;
            } else {
                try {
                    enqueueDownload(url, priority, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public void preload(List<String> urls) {
        // Clears only waiting executor entries, not the tasks list, then queues each URL at
        // priority 0, below any priority getFile assigns.
        executor.getQueue().clear();
        for (String url : urls) {
            getFileWithPriority(url, null, 0);
        }
    }

    public ThreadPoolExecutor getExecutor() {
        if (null == executor) {
            executor = new ThreadPoolExecutor(maxConcurrent, maxConcurrent,
                    30, TimeUnit.SECONDS, queue, new ThreadPoolExecutor.CallerRunsPolicy());
        }
        return executor;
    }

    /**
     * 异步下载文件
     */
    private synchronized void enqueueDownload(String url, int priority, DownloadListener2 listener) {
        // Sampled before anything is started, so it shows whether the worker was already busy.
        int activeCount = executor.getActiveCount();
        //去任务列表中查找
        DownloadTask task = findTask(url);
        if (null == task) {
            DownloadInfo info = new DownloadInfo(false);
            info.setUrl(url);
            info.setTitle(md5(url));
            info.setPriority(priority);

            // A leftover partial file is deleted and the new task downloads from the start.
            File saved = new File(cacheDir, info.getTitle() + ".bak");//下载文件后缀改为bak，下载完成后修改为正确的文件后缀
            if (saved.exists()) {
                saved.delete();
            }
            info.setSavePath(cacheDir + "/" + info.getTitle() + ".bak");

            task = new DownloadTask(info, listener);//新建该下载任务
            tasks.add(task);
            task.setOnFinishListener(this);
            task.start(); //新建任务一律开始下载
        } else {
            // An existing task restarts only if it is neither waiting nor running and the new
            // priority is higher: stopped at 2, a request at 5 restarts it at 5, a request at 1 is
            // ignored.
            if (!task.isPending() && priority > task.getInfo().getPriority()) {
                if (executor.getQueue().contains(task)) {
                    executor.getQueue().remove(task);
                }
                task.getInfo().setPriority(priority);
                task.start();
                // The worker is busy, so the first lower-priority running download is stopped to
                // free it.
                if (activeCount == 1) {
                    preemptLowerPriority(priority);
                }
            }
        }
    }

    public void cancelAll() {
        Iterator iterator = this.tasks.iterator();

        while (iterator.hasNext()) {
            DownloadTask task = (DownloadTask) iterator.next();
            task.stop();
        }
        // Cleared after stopping, so later requests build new tasks.
        tasks.clear();
    }

    /**
     * 开始优先度高的下载，停止优先度低的下载
     *
     * @param priority
     */
    private void preemptLowerPriority(int priority) {
        Iterator iterator = tasks.iterator();
        DownloadTask match;

        while (iterator.hasNext()) {
            DownloadTask task = (DownloadTask) iterator.next();
            // Only the first match is stopped, and it leaves the list, so a later request for its
            // URL creates a new task.
            if (task.getInfo().getPriority() < priority && task.isDownloading()) {
                match = task;
                tasks.remove(task);
                match.stop();
                break;
            }
        }
    }

    @Override
    public void onFinish() {

    }

    private DownloadTask findTask(String url) {
        Iterator iterator = tasks.iterator();

        DownloadTask task;
        // Returns the first task whose URL matches exactly, query included.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            task = (DownloadTask) iterator.next();
        } while (!task.getInfo().getUrl().equals(url));

        // A task whose save file has been deleted is dropped, so the caller creates a fresh one.
        if (!task.hasFile()) {
            tasks.remove(task);
            task = null;
        }

        return task;
    }

    public long getCacheSize() {
        return getDirSize(new File(cacheDir));
    }


    public void clearCache() {
        this.cancelAll();
        // This deletes the cache directory itself, hence it is recreated below.
        this.deleteRecursive(new File(cacheDir));

        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists() || !cacheDirFile.isDirectory()) {
            cacheDirFile.mkdirs();
        }

    }

    /**
     * 获取文件夹中文件的总大小
     *
     * @param dir 文件夹路径
     * @return 总大小
     */
    public static long getDirSize(File dir) {
        long dirSize = 0L;

        try {
            File[] files = dir.listFiles();
            // listFiles returns null for a non-directory or unreadable path; the exception is
            // caught and the sum so far is returned.
            int len = files.length;

            for (int i = 0; i < len; ++i) {
                if (files[i].isDirectory()) {
                    dirSize += getDirSize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dirSize;
    }

    private static boolean deleteRecursive(File fileOrDirectory) {
        if (null != fileOrDirectory && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();

            // Stops at the first child that fails to delete and returns false.
            for (int i = 0; i < children.length; ++i) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }

        return fileOrDirectory.delete();
    }

    private String md5(String url) {
        String tempUrl = url;
        if (url.contains("?")) {
            tempUrl = url.substring(0, url.indexOf("?"));
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(tempUrl.getBytes());
            byte messageDigest[] = digest.digest();
            // Signum 1 keeps the number non-negative; toString(16) drops leading zeros, so names
            // can be under 32 characters but are the same for each lookup.
            BigInteger number = new BigInteger(1, messageDigest);
            return number.toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
    }
}
