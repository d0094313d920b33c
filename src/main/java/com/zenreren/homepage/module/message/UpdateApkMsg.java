/*
 * Read-only description of an available app update: a flag, version strings, change text, download
 * path and size.
 */
package com.zenreren.homepage.module.message;

/**
 * 升级Apk返回内容
 */
public class UpdateApkMsg {

    private boolean updateFlag;

    /**
     * Starts as "0" rather than null when nothing assigns it.
     */
    private String versionCode = "0";
    private String versionName;
    private String updateContent;
    private String downloadPath;
    private String apkSize;


    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * Returns an empty string instead of null, so callers can use the path without a null check.
     */
    public String getDownloadPath() {
        return downloadPath == null ? "" : downloadPath;
    }

    public String getApkSize() {
        return apkSize;
    }
}
