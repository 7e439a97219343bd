package unnamed;

/**
 * 文件下载事件监听（以下载地址区分）
 */
public interface DownloadListener2 {

    /**
     * Download stopped (stop or preempt).
     */
    void onDownloadStopped(String url);

    /**
     * Download failed.
     */
    void onDownloadFailed(String url);

    /**
     * Download started on the worker thread.
     */
    void onDownloadStarted(String url);

    /**
     * @param progress 下载进度，0-100
     */
    void onDownloadProgress(String url, int progress);

    /**
     * File ready: downloaded or already cached, with its local path.
     */
    void onDownloadComplete(String url, String cachePath);
}
