/*
 * Manages video downloads through AliyunDownloadManager and keeps a list of DownloadInfo records
 * for the app's DownloadListener interface. startDownload either reuses the manager's existing
 * entry for the same vid or asks for an STS preparation. Only one preparation runs at a time,
 * tracked by preparing and preparingVid. The internal infoListener starts the next queued request
 * when a preparation succeeds or fails for the current vid. A prepared media is marked complete if
 * its file already exists, and is otherwise recorded and started. Each listener passed to
 * addListener is wrapped in an adapter that turns manager callbacks into DownloadInfo records,
 * found or created by vid. The shared stsInfo holds the latest credentials and is returned when
 * the manager asks for fresh STS data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshStsCallback;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.alsatia.AppConfig;
import com.alsatia.download.DownloadInfo;
import com.alsatia.download.DownloadListener;
import com.alsatia.download.DownloadStatus;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 视频下载
 */
public class VideoDownloader implements DownloadService {
    /**
     * Process-wide manager from getInstance; every download, prepare and listener call goes
     * through it.
     */
    private AliyunDownloadManager downloadManager;
    /**
     * Records keyed by getUrl(), which holds the video id. The copy-on-write list lets loops
     * remove entries while iterating, because each iterator walks a snapshot.
     */
    private List<DownloadInfo> downloadInfos;
    /**
     * Adapters created by addListener; removeListener finds one by comparing the wrapped
     * DownloadListener by identity.
     */
    private List<DownloadInfoListenerAdapter> listeners;
    /**
     * One shared object changed in several places: updateSts writes the credentials, startDownload
     * writes the vid, and the refresh callback writes vid and quality before returning it.
     */
    private AliyunVidSts stsInfo;
    private Context context;
    private ExecutorService executor;
    /**
     * FIFO of STS requests waiting while another preparation is in progress.
     */
    private BlockingDeque<AliyunVidSts> pendingStsQueue;
    /**
     * True from a prepareDownloadMedia call until onPrepared or a matching onError runs
     * startNextPending.
     */
    private boolean preparing;
    /**
     * The vid of the request being prepared while preparing is true.
     */
    private String preparingVid;

    public VideoDownloader(Context context) {
        // Only the application context is kept, so the downloader does not hold on to an Activity.
        this.context = context.getApplicationContext();
        downloadInfos = new CopyOnWriteArrayList<>();
        listeners = new CopyOnWriteArrayList<>();
        executor = Executors.newSingleThreadExecutor();
        pendingStsQueue = new LinkedBlockingDeque<>();
        downloadManager = AliyunDownloadManager.getInstance(context);
        // The callback reads stsInfo when it runs, not when it is created, so it returns the
        // object assigned just below.
        downloadManager.setRefreshStsCallback(new AliyunRefreshStsCallback() {
            @Override
            public AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript) {
                stsInfo.setVid(vid);
                stsInfo.setQuality(quality);
                return stsInfo;
            }
        });
        stsInfo = new AliyunVidSts();
        VcPlayerLog.SHOW_LOG = AppConfig.isLogEnabled();
        // Field initializers run before the constructor body, so infoListener is already assigned
        // when it is registered here.
        downloadManager.addDownloadInfoListener(infoListener);
    }

    /**
     * Each unfinished media from the manager gets a new record and is added back to the manager
     * without being started; a null list does nothing.
     */
    public void resumeUnfinished() {
        List<AliyunDownloadMediaInfo> infos = downloadManager.getUnfinishedDownload();
        if (infos != null) {
            for (AliyunDownloadMediaInfo mi : infos) {
                DownloadInfo di = new DownloadInfo(mi.getVid(), mi.getTitle(), true);
                copyMediaInfo(di, mi);
                downloadInfos.add(di);
                downloadManager.addDownloadMedia(mi);
            }
        }
    }

    @Override
    public synchronized void startDownload(String url, String accessKeyId, String accessKeySecret, String securityToken) {
        updateSts(accessKeyId, accessKeySecret, securityToken);
        List<AliyunDownloadMediaInfo> infos = downloadManager.getDownloadingMedias();
        for (AliyunDownloadMediaInfo downloadMediaInfo : infos) {
            if (downloadMediaInfo.getVid().equals(url)) {
                // A Complete status alone is not enough: if the saved file is gone, the download
                // is started again instead of completion being announced.
                if (downloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Complete &&
                        new File(downloadMediaInfo.getSavePath()).exists()) {
                    // Completion is re-announced to every wrapped listener, not to infoListener.
                    for (AliyunDownloadInfoListener l : listeners) {
                        l.onCompletion(downloadMediaInfo);
                    }
                } else {
                    downloadManager.startDownloadMedia(downloadMediaInfo);
                }
                return;
            }
        }
        // The shared object now carries the latest requested vid, which the refresh callback
        // overwrites on its next call.
        stsInfo.setVid(url);

        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setAcId(accessKeyId);
        vidSts.setAkSceret(accessKeySecret);
        vidSts.setSecurityToken(securityToken);
        vidSts.setVid(url);
        LogUtil.error("onError", url);
        // 同一时间只准备一个视频，其余排队等待
        if (preparing || pendingStsQueue.size() > 0) {
            pendingStsQueue.offer(vidSts);
        } else {
            preparing = true;
            preparingVid = url;
            downloadManager.prepareDownloadMedia(vidSts);
        }
    }

    /**
     * Manager-side listener built without a wrapped DownloadListener. It advances the prepare
     * queue and moves each prepared media on to completion or download.
     */
    private AliyunDownloadInfoListener infoListener = new DownloadInfoListenerAdapter() {
        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infoList) {
            super.onPrepared(infoList);
            // The next queued request starts before this result is handled, whatever the outcome.
            // Only the first prepared entry is used.
            startNextPending();
            if (downloadManager != null) {
                if (infoList != null && !infoList.isEmpty()) {
                    AliyunDownloadMediaInfo mediaInfo = infoList.get(0);
                    LogUtil.info("onPrepared", "AliyunDownloadMediaInfo: " + mediaInfo.getStatus().toString() + mediaInfo.getProgress());
                    File videoFile = new File(mediaInfo.getSavePath());
                    // An existing file means the media is already downloaded: it is marked
                    // Complete at 100, added to the manager and announced to every wrapped
                    // listener without starting a download.
                    if (videoFile.exists()) {
                        mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                        mediaInfo.setProgress(100);
                        downloadManager.addDownloadMedia(mediaInfo);
                        for (AliyunDownloadInfoListener l : listeners) {
                            l.onCompletion(mediaInfo);
                        }
                    } else {
                        // No file yet, so a record is added and the media is registered and then
                        // started, in that order.
                        DownloadInfo downloadInfo = new DownloadInfo(mediaInfo.getVid(), mediaInfo.getTitle(), true);
                        copyMediaInfo(downloadInfo, mediaInfo);
                        downloadInfos.add(downloadInfo);
                        downloadManager.addDownloadMedia(mediaInfo);
                        downloadManager.startDownloadMedia(mediaInfo);
                    }
                }
            }
        }

        @Override
        public void onError(AliyunDownloadMediaInfo downloadMediaInfo, int code, String msg, String requestId) {
            super.onError(downloadMediaInfo, code, msg, requestId);
            // An error ends the current preparation, so the next queued request starts.
            if (preparing && (downloadMediaInfo == null || downloadMediaInfo.getVid() == null
                    || downloadMediaInfo.getVid().equals(preparingVid))) {
                startNextPending();
            }
        }
    };

    /**
     * Clears preparing first, so an empty queue leaves it false. Otherwise the oldest request
     * becomes preparingVid before it is sent, and preparing is set again. preparingVid keeps its
     * last value when the queue is empty, which is harmless because onError checks preparing
     * first.
     */
    private void startNextPending() {
        preparing = false;
        while (pendingStsQueue.size() > 0) {
            AliyunVidSts next = pendingStsQueue.poll();
            if (next == null) {
                continue;
            }
            preparingVid = next.getVid();
            downloadManager.prepareDownloadMedia(next);
            preparing = true;
            break;
        }
    }

    /**
     * Stops the first tracked media whose vid matches; an unknown vid changes nothing.
     */
    @Override
    public void initialize(final String vid) {
        List<AliyunDownloadMediaInfo> infos = downloadManager.getDownloadingMedias();
        for (AliyunDownloadMediaInfo mi : infos) {
            if (mi.getVid().equals(vid)) {
                downloadManager.stopDownloadMedia(mi);
                break;
            }
        }
    }

    @Override
    public void stopDownload(DownloadInfo info) {
        for (AliyunVidSts sts : pendingStsQueue) {
            if (info.getUrl().equals(sts.getVid())) {
                pendingStsQueue.remove(sts);
                break;
            }
        }
        for (DownloadInfo di : downloadInfos) {
            if (di.getUrl().equals(info.getUrl())) {
                downloadInfos.remove(di);
                break;
            }
        }
        List<AliyunDownloadMediaInfo> infos = downloadManager.getDownloadingMedias();
        for (AliyunDownloadMediaInfo mi : infos) {
            if (mi.getVid().equals(info.getUrl())) {
                downloadManager.removeDownloadMedia(mi);
                break;
            }
        }
        deleteDownloadFiles(info.getSavePath());
    }

    /**
     * 删除下载文件(包括源文件、.info文件、.m3u8文件以及同名目录下的文件)
     */
    private void deleteDownloadFiles(String qualityDownloadPath) {
        try {
            if (TextUtils.isEmpty(qualityDownloadPath)) {
                return;
            }

            File downloadFile = new File(qualityDownloadPath);
            String downFileName = downloadFile.getName();
            String infoFileName = "." + downFileName + ".info";
            File infoFile = new File(downloadManager.getSaveDir(),
                    infoFileName);
            if (infoFile.exists()) {
                if (!infoFile.isDirectory()) {
                    infoFile.delete();
                }
            }


            String vid = downFileName.substring(0, downFileName.lastIndexOf("."));
            File m3u8File = new File(downloadManager.getSaveDir(), vid + ".m3u8");
            if (m3u8File.exists()) {
                if (!m3u8File.isDirectory()) {
                    m3u8File.delete();
                }
            }

            File dir = new File(downloadManager.getSaveDir(), vid);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    // Only plain files inside are deleted, so a subdirectory keeps the directory
                    // from being removed. A null from listFiles throws, and the catch ends the
                    // method.
                    File[] files = dir.listFiles();
                    for (File f : files) {
                        if (!f.isDirectory()) {
                            f.delete();
                        }
                    }

                    dir.delete();
                }
            }

            if (downloadFile.exists()) {
                if (!downloadFile.isDirectory()) {
                    downloadFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListener(DownloadListener listener) {
        // A new adapter is made on every call, even for a listener already added. onPrepared is
        // emptied because infoListener handles preparation.
        DownloadInfoListenerAdapter adapter = new DownloadInfoListenerAdapter(listener) {

            @Override
            public void onPrepared(List<AliyunDownloadMediaInfo> infoList) {
            }

            @Override
            public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
                DownloadInfo info = toDownloadInfo(downloadMediaInfo);
                if (getListener() != null) {
                    getListener().onStart(info);
                }
                LogUtil.info("VideoDownloadInfoListener", "onStart: " + info.getStatus());

            }

            @Override
            public synchronized void onProgress(AliyunDownloadMediaInfo downloadMediaInfo, int percent) {
                DownloadInfo info = null;
                for (DownloadInfo di : downloadInfos) {
                    if (di.getUrl().equals(downloadMediaInfo.getVid())) {
                        if (di.getProgress() == downloadMediaInfo.getProgress()) {
                            return;
                        }
                        info = di;
                    }
                }
                if (info == null) {
                    info = new DownloadInfo(downloadMediaInfo.getVid(), downloadMediaInfo.getTitle(), true);
                    downloadInfos.add(info);
                }
                copyMediaInfo(info, downloadMediaInfo);
                if (getListener() != null) {
                    getListener().onProgress(info, percent);
                }
                LogUtil.info("VideoDownloadInfoListener", "onProgress: " + downloadMediaInfo.getProgress());

            }

            @Override
            public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
                DownloadInfo info = toDownloadInfo(downloadMediaInfo);
                if (getListener() != null) {
                    getListener().onStop(info);
                }
                LogUtil.info("VideoDownloadInfoListener", "onStop: " + info.getStatus());

            }

            @Override
            public void onCompletion(AliyunDownloadMediaInfo downloadMediaInfo) {
                DownloadInfo info = toDownloadInfo(downloadMediaInfo);
                if (getListener() != null) {
                    getListener().onCompletion(info);
                }

                LogUtil.info("VideoDownloadInfoListener", "onCompletion: " + info.getStatus());

            }

            @Override
            public void onError(AliyunDownloadMediaInfo downloadMediaInfo, int code, String msg, String requestId) {
                // The prepare queue is advanced by infoListener, not here.
                DownloadInfo info = toDownloadInfo(downloadMediaInfo);
                if (getListener() != null) {
                    getListener().onError(info, code, msg, requestId);
                }
                LogUtil.info("VideoDownloadInfoListener", "onError: " + msg);

            }

            @Override
            public void onWait(AliyunDownloadMediaInfo iDownloadMediaInfo) {
                DownloadInfo info = toDownloadInfo(iDownloadMediaInfo);
                if (getListener() != null) {
                    getListener().onWait(info);
                }
            }

            // Playlist index updates are ignored.
            @Override
            public void onM3u8IndexUpdate(AliyunDownloadMediaInfo iDownloadMediaInfo, int index) {

            }
        };
        listeners.add(adapter);
        downloadManager.addDownloadInfoListener(adapter);

    }

    @Override
    public void removeListener(DownloadListener listener) {
        // Removes only the first adapter wrapping this exact listener, from both the list and the
        // manager; a listener added twice needs two calls.
        for (DownloadInfoListenerAdapter adapter : listeners) {
            if (listener == adapter.getListener()) {
                adapter.release();
                listeners.remove(adapter);
                downloadManager.removeDownloadInfoListener(adapter);
                break;
            }
        }
    }


    @Override
    public List<DownloadInfo> getDownloadList() {
        // Returns the live list rather than a copy, so callers see later additions and removals.
        return downloadInfos;
    }

    @Override
    public void addDownload(String acId, String skSecret, String securityToken) {
        // Refreshes credentials, then starts every tracked media still in Prepare status.
        updateSts(acId, skSecret, securityToken);
        List<AliyunDownloadMediaInfo> infos = downloadManager.getDownloadingMedias();
        for (AliyunDownloadMediaInfo downloadMediaInfo : infos) {
            if (downloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Prepare) {
                downloadManager.startDownloadMedia(downloadMediaInfo);
            }
        }
    }

    @Override
    public void updateDownloads(List<DownloadInfo> infos) {

        // Only video entries are handled, and each is stopped, removed and has its files deleted;
        // other entries are left alone.
        for (DownloadInfo info : infos) {
            if (info.isVideo()) {
                stopDownload(info);
            }
        }
    }

    /**
     * Returns the stored record for the vid with its fields refreshed from the media, or creates,
     * fills and appends a new one.
     */
    private DownloadInfo toDownloadInfo(AliyunDownloadMediaInfo downloadMediaInfo) {
        for (DownloadInfo info : downloadInfos) {
            if (info.getUrl().equals(downloadMediaInfo.getVid())) {
                copyMediaInfo(info, downloadMediaInfo);
                return info;
            }
        }
        DownloadInfo info = new DownloadInfo(downloadMediaInfo.getVid(), downloadMediaInfo.getTitle(), true);
        copyMediaInfo(info, downloadMediaInfo);
        downloadInfos.add(info);
        return info;
    }

    /**
     * Only the credentials are overwritten; the vid and quality already in the shared object stay
     * as they are.
     */
    private void updateSts(String acId, String skSecret, String securityToken) {
        if (stsInfo == null) {
            stsInfo = new AliyunVidSts();
        }
        stsInfo.setAcId(acId);
        stsInfo.setAkSceret(skSecret);
        stsInfo.setSecurityToken(securityToken);
    }

    /**
     * Copies save path, progress, status, size and duration, converting the status to the app's
     * own enum.
     */
    private void copyMediaInfo(DownloadInfo downloadInfo, AliyunDownloadMediaInfo downloadMediaInfo) {
        downloadInfo.setSavePath(downloadMediaInfo.getSavePath());
        downloadInfo.setProgress(downloadMediaInfo.getProgress());
        downloadInfo.setStatus(toDownloadStatus(downloadMediaInfo.getStatus()));
        downloadInfo.setTotalSize(downloadMediaInfo.getSize());
        downloadInfo.setDuration(downloadMediaInfo.getDuration());
    }

    /**
     * AliyunDownloadMediaInfo.Status 转 DownloadStatus
     */
    private DownloadStatus toDownloadStatus(AliyunDownloadMediaInfo.Status status) {
        // A null status, or one not listed, maps to Idle.
        if (status != null) {
            switch (status) {
                case Idle:
                    return DownloadStatus.Idle;
                case Stop:
                    return DownloadStatus.Stop;
                case Wait:
                    return DownloadStatus.Wait;
                case Start:
                    return DownloadStatus.Start;
                case Prepare:
                    return DownloadStatus.Prepare;
                case Complete:
                    return DownloadStatus.Complete;
                case Error:
                    return DownloadStatus.Error;
                default:
                    break;
            }
        }
        return DownloadStatus.Idle;
    }

}
