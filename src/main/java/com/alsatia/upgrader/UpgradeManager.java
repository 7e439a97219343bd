/*
 * Manages in-app updates as one shared instance. It fetches the update description, keeps a single
 * APK in a private directory, downloads it, and hands it to the system installer. checkUpgrade
 * turns the server's JSON into an AppInfo. That AppInfo is then passed to startDownloadApk.
 * startDownloadApk installs an already downloaded APK when it qualifies; otherwise it downloads to
 * a .apk.bak file, which downloadFinished renames to .apk and verifies before installing. The
 * download state (mDownloading, mDownloader and mListener) is shared between the caller's thread
 * and the download callbacks.
 */
package com.alsatia.upgrader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import com.google.gson.Gson;
import com.alsatia.AppConfig;
import com.alsatia.UninitializedException;
import com.alsatia.download.DownloadInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoUtil;
import unnamed.ClientDownloadTask;
import unnamed.DownloadListener3;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.ResponseCallback;

/**
 * App版本更新管理器
 */
public class UpgradeManager {
    /**
     * Replaced on every startDownloadApk call. The download callbacks read this field, so a later
     * call redirects the events of a download already in progress.
     */
    private UpgradeListener mListener;
    private static UpgradeManager mInstance;
    /**
     * Holds both the finished APK (<package>.apk) and the in-progress file (<package>.apk.bak).
     */
    private String mFileDir;
    private Context mContext;
    /**
     * Built once and reused. It is reset to null only in the error callback, so the next call
     * creates a fresh task.
     */
    private ClientDownloadTask mDownloader;
    private boolean mDownloading = false;

    private UpgradeManager(Context context){
        if(context != null){
            // Keeps the application context so the long-lived instance does not hold on to an
            // Activity.
            mContext = context.getApplicationContext();
        }else {
            try {
                mContext = AppConfig.getContext();
            } catch (UninitializedException e) {
                e.printStackTrace();
            }
        }

        // Uses the app's external "file" directory when external storage is mounted; otherwise it
        // uses a "file" subdirectory of internal storage.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 文件存储到外部存储中
            mFileDir = mContext.getExternalFilesDir("file").getAbsolutePath();
        } else {
            // 文件存储到沙盒中
            mFileDir = mContext.getFilesDir().getAbsolutePath() + "/file";
        }
        File file = new File(mFileDir);
        if(!file.exists() || !file.isDirectory()){
            file.mkdirs();
        }

        // Clears out a leftover APK at start-up so stale packages are not offered for install.
        deleteInvalidApk();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static UpgradeManager getInsatnce(Context context){
        if(mInstance == null){
            synchronized (UpgradeManager.class){
                if(mInstance ==null){
                    mInstance = new UpgradeManager(context);
                }
            }
        }
        return mInstance;
    }

    /** 删除无效的更新文件
     *
     */
    private void deleteInvalidApk(){
        File apkFile = new File(mFileDir, mContext.getPackageName() + ".apk");
        if(apkFile.exists() && !apkFile.isDirectory()){
            PackageInfo packageArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if(packageArchiveInfo != null){
                int versionCode = AppInfoUtil.getVersionCode(mContext, mContext.getPackageName());
                // Example: with version 12 installed, a cached APK of version 12 or lower is
                // marked for deletion, while version 13 is kept. An APK that cannot be parsed is
                // also marked.
                if(versionCode >= packageArchiveInfo.versionCode){
                    // deleteOnExit removes the file when the JVM exits, not immediately.
                    apkFile.deleteOnExit();
                }
            }else{
                apkFile.deleteOnExit();
            }
        }
    }

    /** 获取App更新信息
     */
    public void checkUpgrade(String url, final UpgradeListener listener){
        // The "data" object of the response is mapped to AppInfo by Gson and always reported
        // through onNewVersionFinded. No version comparison is made here.
        ResponseCallback callback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response).optJSONObject("data");
                    AppInfo appInfo = new Gson().fromJson(jsonObject.toString(),AppInfo.class);
                    if(listener != null){
                        listener.onNewVersionFinded(appInfo);
                    }
                } catch (JSONException e) {
                    LogUtil.error(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorInfo) {
                if(listener != null){
                    listener.onError();
                }
            }
        };
        HttpTaskFactory.getTask().request(url, (Map) null, callback, String.class);
    }

    /** 如果存在可用的apk文件就安装
     *
     * @return true 已开始安装
     */
    private boolean installIfApkExsit(AppInfo appInfo, UpgradeListener listener) {
        // Returns true only when installation was started. Example: with 12 installed and 13
        // advertised, a cached APK of version 13 with a matching signature is installed, while a
        // cached APK of version 12 is marked for deletion.
        File apkFile = new File(mFileDir, mContext.getPackageName() + ".apk");
        if(apkFile.exists() && !apkFile.isDirectory()){
            PackageInfo apkInfo = mContext.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            int versionCode = AppInfoUtil.getVersionCode(mContext, mContext.getPackageName());
            if(apkInfo != null && appInfo.getLatestVersion() == apkInfo.versionCode && appInfo.getLatestVersion() > versionCode
                    && matchesInstalledSignature(apkInfo)){
                if(listener != null){
                    listener.onStartInstall();
                }
                AppInfoUtil.installApk(mContext, apkFile.getAbsolutePath());
                return true;
            }else{
                apkFile.deleteOnExit();
            }
        }
        return false;
    }

    /** 校验apk的包名与签名是否与当前已安装的App一致
     */
    private boolean matchesInstalledSignature(PackageInfo apkInfo) {
        // The package name must match, and both signature sets must be non-empty. They are
        // compared as sets, so their order does not matter.
        if (apkInfo == null || !mContext.getPackageName().equals(apkInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0
                    || apkInfo.signatures == null || apkInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(apkInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The steps run in a fixed order: a qualifying cached APK is installed first, then the call
     * returns if a download is running or no URL exists. savedPath only seeds DownloadInfo and is
     * replaced by the .apk.bak path below.
     */
    public void startDownloadApk(String savedPath,final AppInfo appInfo,UpgradeListener listener){
        mListener = listener;
        if(installIfApkExsit(appInfo, mListener)){
            return;
        }

        if(mDownloading){
            return;
        }

        if(appInfo.getUpdateUrl() == null){
            return;
        }

        DownloadInfo downloadInfo = new DownloadInfo(appInfo.getUpdateUrl(), savedPath, false);
        String fileSavePath = mFileDir + "/" + mContext.getPackageName() + ".apk.bak";
        File oldApkFile = new File(fileSavePath);
        // Any earlier partial file is removed so the download writes into a new file.
        if(oldApkFile.exists()){
            oldApkFile.delete();
        }
        File file = new File(fileSavePath);
        downloadInfo.setSavePath(fileSavePath);
        final DownloadInfo finalDownloadInfo = downloadInfo;
        final long startPoint = downloadInfo.getDownloadedSize();
        // An existing task is reused as is, keeping the URL, file, AppInfo and DownloadInfo
        // captured by its first call.
        if(mDownloader == null){
            mDownloader = new ClientDownloadTask(downloadInfo.getUrl(), file, new DownloadListener3() {
                @Override
                public void onPreExecute(long totalSize) {
                    mDownloading = true;
                    if(mListener != null){
                        mListener.onStartDownload();
                    }
                    if(finalDownloadInfo.getTotalSize()==0){
                        // The total is fixed once: bytes already held plus the remaining size
                        // reported here. Example: 300 held and 700 remaining gives 1000.
                        finalDownloadInfo.setTotalSize(finalDownloadInfo.getDownloadedSize() + totalSize);
                    }
                }

                @Override
                public void update(long downloadedSize, boolean completed) {
                    // The callback counts bytes from this start, so startPoint is added to get the
                    // absolute size. Example: startPoint 300 plus 200 gives 500, which is 50% of
                    // 1000.
                    downloadedSize = startPoint + downloadedSize;
                    finalDownloadInfo.setDownloadedSize(downloadedSize);
                    if(mListener != null){
                        int progress = (int) ((downloadedSize * 100d) / finalDownloadInfo.getTotalSize());
                        mListener.progress(progress);
                        LogUtil.error(progress+"     "+finalDownloadInfo.getTotalSize()+"         "+downloadedSize*100);
                        // downloadFinished runs only when mListener is non-null.
                        if(completed){
                            mDownloading = false;
                            downloadFinished(appInfo, finalDownloadInfo,mListener);
                        }
                    }
                }

                @Override
                public void onError(String failInfo) {
                    mDownloading = false;
                    // Dropping the task lets the next startDownloadApk build a new one.
                    mDownloader = null;
                    if(mListener != null){
                        mListener.onError();
                    }
                }
            });
        }

        // Set before starting, so a repeated call returns early at the mDownloading check.
        mDownloading = true;
        mDownloader.start(startPoint);
    }

    private void downloadFinished(AppInfo appInfo, DownloadInfo downloadInfo, UpgradeListener listener){
        // Runs only when the downloaded URL is still the advertised one. The .bak file is renamed
        // to .apk and installed only if its version equals the advertised latest version and its
        // signature matches the installed app; otherwise onError is sent and both files are marked
        // for deletion.
        if(downloadInfo.getUrl().equals(appInfo.getUpdateUrl())){
            File file = new File(downloadInfo.getSavePath());
            File newFile = new File(mFileDir, mContext.getPackageName() + ".apk");
            if (file.renameTo(newFile)){
                downloadInfo.setSavePath(newFile.getAbsolutePath());
                PackageInfo packageArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(newFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                if(packageArchiveInfo == null || appInfo.getLatestVersion() != packageArchiveInfo.versionCode
                        || !matchesInstalledSignature(packageArchiveInfo)){
                    if(listener != null){
                        listener.onError();
                    }
                    file.deleteOnExit();
                    newFile.deleteOnExit();
                }else{
                    if(listener != null){
                        listener.onStartInstall();
                    }
                    AppInfoUtil.installApk(mContext, newFile.getAbsolutePath());
                }
            }else{
                if(listener != null){
                    listener.onError();
                }
                file.deleteOnExit();
                newFile.deleteOnExit();
            }
        }
    }

    /**
     * True from the start of a download until it completes or fails.
     */
    public boolean getDownloading(){
        return mDownloading;
    }
}
