/*
 * Process-wide entry point for video downloads. getInstance builds one instance around a
 * VideoDownloader. initialize then configures the player SDK's download manager (directory,
 * concurrency limit, key file) and resumes unfinished work. The other methods forward to the
 * VideoDownloader. The started flag, set by initialize or setStarted, gates only startDownload.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.alsatia.download.DownloadInfo;
import com.alsatia.download.DownloadListener;

import java.io.File;
import java.util.List;

public class DownloadManagerWrapper {
    private Context appContext;
    private VideoDownloader downloadController;
    private static DownloadManagerWrapper instance;
    /**
     * Mutable static read only inside initialize, so a change affects only later initialize calls.
     */
    public static int MAX_DOWNLOAD_NUMS = 3;
    private boolean started = false;

    public void addDownload(String videoSource, String apiKey, String token){
        downloadController.addDownload(videoSource, apiKey, token);
    }

    /**
     * Lazy creation with double-checked locking; the Context of the first call is kept and later
     * arguments are ignored.
     */
    public static DownloadManagerWrapper getInstance(Context ctx){
        if(instance == null){
            synchronized (DownloadManagerWrapper.class){
                if(instance == null){
                    instance = new DownloadManagerWrapper(ctx);
                }
            }
        }
        return instance;
    }

    private DownloadManagerWrapper(Context ctx){
        // The long-lived singleton keeps the application context rather than ctx, while the
        // VideoDownloader receives ctx as passed.
        appContext = ctx.getApplicationContext();
        downloadController = new VideoDownloader(ctx);
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void initialize(String productName){
        this.started = true;
        // For productName "app" the directory is "app/video/" and keyPath is
        // "app/video//encryptedApp.dat".
        String dirPath = productName + "/video/";
        String keyPath = dirPath + "/encryptedApp." + "dat";
        AliyunDownloadConfig config = new AliyunDownloadConfig();
        File dir = FileUtils.ensureDirectory(appContext, dirPath);
        config.setDownloadDir(dir.toString());
        config.setMaxNums(MAX_DOWNLOAD_NUMS);
        File key = new File(keyPath);
        // When no file exists at keyPath, the asset named encryptedApp.dat in the assets root is
        // copied there; the config points at keyPath either way.
        if(!key.exists()){
            FileUtils.copyAssetToFile(appContext.getAssets(), keyPath);
        }
        config.setSecretImagePath(keyPath);
        AliyunDownloadManager.getInstance(appContext).setDownloadConfig(config);
        // Runs last so unfinished downloads resume under the config just installed.
        downloadController.resumeUnfinished();
    }

    public void addListener(DownloadListener l){
        downloadController.addListener(l);
    }

    public void removeListener(DownloadListener l){
        downloadController.removeListener(l);
    }

    public void startDownload(@NonNull DownloadInfo info, @NonNull String acId, @NonNull String acKey, @NonNull String token){
        AppLog.debug(info.toString());
        // Before initialize or setStarted(true), the request is only logged and then dropped.
        if(started){
            downloadController.startDownload(info.getUrl(), acId, acKey, token);
        }
    }

    public void stopDownload(DownloadInfo info){
        downloadController.stopDownload(info.getUrl());
    }

    public void deleteDownload(DownloadInfo info){
        downloadController.deleteDownload(info);
    }

    public void updateDownloads(List<DownloadInfo> infos){
        downloadController.updateDownloads(infos);
    }

    public List<DownloadInfo> getDownloadList(){
        return downloadController.getDownloadList();
    }

}
