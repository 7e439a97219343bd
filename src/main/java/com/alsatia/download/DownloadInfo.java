/*
 * A mutable record of one download: its identity comes from the constructor, then save path,
 * sizes, progress, priority and status are filled in through setters as the download moves on.
 */
package com.alsatia.download;

/**
 * 下载信息：地址、标题、保存路径、大小、进度、优先度与状态
 */
public class DownloadInfo {

    private String url;
    private String title;
    private String savePath;
    private boolean video;

    /**
     * Both sizes start at 0 until set; nothing here keeps downloadedSize at or below totalSize.
     */
    private long totalSize;
    private long downloadedSize;
    private int progress;
    private int priority;
    /**
     * Every new record starts as Idle until a status is set.
     */
    private DownloadStatus status = DownloadStatus.Idle;

    /**
     * Leaves url and title null; only the video flag is fixed, since it has no setter.
     */
    public DownloadInfo(boolean video) {
        this.video = video;
    }

    /**
     * @param url   下载地址（视频为vid）
     * @param title 标题
     * @param video 是否为视频
     */
    public DownloadInfo(String url, String title, boolean video) {
        this.url = url;
        this.title = title;
        this.video = video;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isVideo() {
        return video;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 数字越大下载越优先
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
