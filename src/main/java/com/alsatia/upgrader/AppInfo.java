/*
 * Read-only update information from a version check. latestVersion is a version code, the same
 * kind of number AppInfoUtil.getVersionCode returns for the installed app. updateType 1 marks a
 * mandatory update.
 */
package com.alsatia.upgrader;

/**
 * 版本检查接口返回的App版本信息（data字段）
 */
public class AppInfo {

    /**
     * 最新版本号（versionCode）
     */
    private int latestVersion;

    /**
     * 最新版本名称，如 1.2.0
     */
    private String versionName;

    /**
     * 安装包下载地址
     */
    private String updateUrl;

    /**
     * 更新类型，1为强制更新
     */
    private int updateType;

    /**
     * 更新说明
     */
    private String desc;

    public int getLatestVersion() {
        return latestVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getDesc() {
        return desc;
    }
}
