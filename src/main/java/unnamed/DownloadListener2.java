package unnamed;

/**
 * 文件下载事件监听（以下载地址区分）
 * The names do not match the events; DownloadTask and DownloadManager use them consistently as
 * documented on each method.
 */
public interface DownloadListener2 {

    /**
     * Download stopped (stop or preempt).
     */
    void onDownloadStart(String url);

    /**
     * Download failed.
     */
    void onDownloadComplete(String url);

    /**
     * Download started on the worker thread.
     */
    void onDownloadCancelled(String url);

    /**
     * @param progress 下载进度，0-100
     */
    void onDownloadProgress(String url, int progress);

    /**
     * File ready: downloaded or already cached, with its local path.
     */
    void onDownloadFailed(String url, String cachePath);
}
