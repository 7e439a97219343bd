/*
 * A process-wide singleton that checks for a newer app version, offers it in an UpgradeDialog and
 * shows download progress. checkUpgrade2 stores the caller's callback and hands one shared
 * listener to UpgradeManager; that listener records a newer version and forwards results and
 * progress to the callback. showUpgradeDialog and showDownloadProgressDialog depend on a check
 * that already found a version, as both read latestAppInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alsatia.upgrader.AppInfo;
import com.alsatia.upgrader.UpgradeListener;
import com.alsatia.upgrader.UpgradeManager;
import com.alsatia.ielts.R;

public class UpgradeHelper {
    private static UpgradeHelper instance;
    private Context appContext;
    /**
     * Set only when a check finds a newer version with a non-empty URL, and never cleared, so a
     * later empty result keeps the earlier value.
     */
    private AppInfo latestAppInfo;
    /**
     * Each checkUpgrade2 call replaces it, so only the latest caller hears results.
     */
    private Callback2 callback;
    private UpdateProgressDialog progressDialog;

    private boolean downloading = false;

    private UpgradeDialog upgradeDialog;

    private UpgradeListener upgradeListener = new UpgradeListener() {
        @Override
        public void onNewVersionFinded(AppInfo info) {
            // With no callback set, a found version is not recorded either.
            if (callback != null) {
                // Example: installed version code 42 and latest 43 with a URL gives true; latest
                // 42 gives false, onToggle(false) and no change to latestAppInfo.
                boolean haveNewVersion = info != null
                        && StringUtils.isNotEmpty(info.getUpdateUrl())
                        && info.getLatestVersion() > AppInfoUtil.getVersionCode(appContext, appContext.getPackageName());

                if (haveNewVersion) {
                    latestAppInfo = info;
                }

                callback.onToggle(haveNewVersion);
            }
        }

        @Override
        public void onError() {
            if (callback != null) {
                callback.onCancel();
            }
            downloading = false;
        }

        @Override
        public void onSuccess() {
            downloading = false;
        }

        @Override
        public void onStartDownload() {
            // The callback hears onFinish when a download starts; onSuccess tells it nothing.
            downloading = true;
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Override
        public void onStartInstall() {

        }

        @Override
        public void progress(int cur) {
            if (callback != null) {
                callback.onProgress(cur);
            }
        }
    };

    public static synchronized UpgradeHelper getInstance(Context appContext) {
        if (instance == null) {
            synchronized (UpgradeHelper.class) {
                if (instance == null) {
                    // Keeps the application context, so an Activity passed in is not held by the
                    // singleton; later calls ignore their argument.
                    instance = new UpgradeHelper(appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UpgradeHelper(Context appContext) {
        this.appContext = appContext;
    }

    public void checkUpgrade2(String updateUrl, Callback2 callback2) {
        this.callback = callback2;
        UpgradeManager.getInsatnce(appContext).checkUpgrade(updateUrl, upgradeListener);
    }

    public void showUpgradeDialog(final Activity activity) {
        try {
            // The dialog is built on the UI thread, and latestAppInfo is read when the runnable
            // runs, not when this method is called.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (latestAppInfo != null) {
                        // Dismisses an earlier dialog so repeated calls leave only one on screen.
                        if (upgradeDialog != null) {
                            upgradeDialog.dismiss();
                        }
                        upgradeDialog = new UpgradeDialog(activity);

                        // The label joins the app name with " v" and the version name, e.g. name
                        // v2.1.
                        final String versionName = appContext.getResources().getString(R.string.app_name);

                        // 更新类型为1时不可关闭
                        upgradeDialog.setCloseVisible(latestAppInfo.getUpdateType() != 1)
                                .setContent(latestAppInfo.getDesc())
                                .setVersionName(versionName + " v" + latestAppInfo.getVersionName())
                                .setUpgradeCallback(new UpgradeDialog.UpgradeCallback() {
                                    @Override
                                    public void onUpdate() {
                                        // If a download is already running, update only reopens
                                        // the progress dialog rather than starting another.
                                        if (UpgradeManager.getInsatnce(appContext).getDownloading()) {
                                            showDownloadProgressDialog(activity);
                                        } else {
                                            UpgradeManager.getInsatnce(appContext).startDownloadApk(versionName, latestAppInfo, upgradeListener);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * latestAppInfo must be set before this, since its update type decides whether back can close
     * the dialog.
     */
    public void showDownloadProgressDialog(Activity context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new UpdateProgressDialog(context);
        progressDialog
                .setBackCancelable(latestAppInfo.getUpdateType() != 1)
                .show();
    }


    public void updateDownloadProgress(Activity context, int progress) {
        // Progress arriving while no dialog is showing is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.updateProgress(appContext.getString(com.alsatia.ielts.R.string.download_progress) + progress + "%", progress);
            // Example: 37 shows the download_progress string followed by 37%; at 100 the text
            // updates and the dialog closes.
            if (progress == 100) {
                progressDialog.dismiss();
            }
        }

    }

    public void dismissDownloadProgress(Activity context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

}
