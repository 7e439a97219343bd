package unnamed;

import android.support.annotation.NonNull;

import com.alsatia.download.DownloadInfo;
import com.alsatia.download.DownloadListener;

import java.util.List;

/**
 * Download operations exposed to callers.
 */
public interface DownloadService {
    /**
     * 添加下载
     * @param videoSource
     * @param apiKey
     * @param token
     */
    void addDownload(String videoSource, String apiKey, String token);

    /**
     * 初始化
     * @param productName
     */
    void initialize(String productName);

    /**
     * 添加下载信息监听
     * @param l
     */
    void addListener(DownloadListener l);

    /**
     * 移除下载信息的监听
     * @param l
     */
    void removeListener(DownloadListener l);

    /**
     * 开始下载
     * @param url
     * @param acId
     * @param acKey
     */
    void startDownload(@NonNull String url, @NonNull String acId, @NonNull String acKey, @NonNull String token);

    /**
     * 停止下载
     * @param info
     */
    void stopDownload(DownloadInfo info);

    /**
     * 更新下载列表
     * @param infos
     */
    void updateDownloads(List<DownloadInfo> infos);

    /**
     * 获取下载列表
     * @return
     */
    List<DownloadInfo> getDownloadList();
}
