/*
 * Implements the player SDK's download callback interface with empty bodies, so a subclass
 * overrides only the events it cares about. It can also hold one DownloadListener, which callers
 * set through the constructor, read back or clear.
 */
package unnamed;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.alsatia.download.DownloadListener;

import java.util.List;

public class DownloadInfoListenerAdapter implements AliyunDownloadInfoListener {
    /**
     * Null after the no-argument constructor or clearListener(), so callers of getListener() must
     * handle null.
     */
    private DownloadListener l;

    public DownloadInfoListenerAdapter(){}

    public DownloadInfoListenerAdapter(DownloadListener l){
        this.l = l;
    }

    public void clearListener(){
        l = null;
    }

    public DownloadListener getListener(){
        return l;
    }

    /**
     * 准备完成，可获取
     * @param medias
     */
    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> medias) {

    }

    @Override
    public void onStart(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo info, int progress) {

    }

    @Override
    public void onStop(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId) {

    }

    @Override
    public void onWait(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {

    }


}
