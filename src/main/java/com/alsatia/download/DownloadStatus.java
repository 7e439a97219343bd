package com.alsatia.download;

/**
 * 下载状态
 */
public enum DownloadStatus {
    /** 未开始 */
    Idle,
    /** 准备中 */
    Prepare,
    /** 等待下载 */
    Wait,
    /** 下载中 */
    Start,
    /** 已停止 */
    Stop,
    /** 准备暂停 */
    PreparePause,
    /** 等待暂停 */
    WaitPause,
    /** 下载完成 */
    Complete,
    /** 下载出错 */
    Error
}
