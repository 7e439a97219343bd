/*
 * Callbacks for update stages: version found, download start, progress, install, error, success.
 */
package com.alsatia.upgrader;

public interface UpgradeListener {

    void onNewVersionFinded(AppInfo appInfo);

    void onStartDownload();

    void onStartInstall();

    void onError();

    /**
     *
     * @param progress 下载进度
     */
    void progress(int progress);

    void onSuccess();
}
