/*
 * Extends the app info with download details: package name, download mode, counts, version,
 * privacy text, cover blur mode, app URL and download URL. The superclass constructor reads the
 * shared fields from the same JSON object before this class reads its own keys.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 广告的应用信息（下载相关）
 */
public class AdItem2 extends AdAppInfo {
    private String packageName;
    private int downloadMode;
    private String downloadCount;
    private String ratingCount;
    private String versionName;
    private String privacy;
    private int blurMode;
    private String appUrl;
    private String downloadUrl;

    public AdItem2(JSONObject json) {
        super(json);
        packageName = json.optString("packageName");
        // downloadMode and blurMode default to 0 when absent.
        downloadMode = json.optInt("downloadMode");
        // The download and rating counts are kept as strings, exactly as sent, and are not parsed
        // into numbers.
        downloadCount = json.optString("downloadCount");
        ratingCount = json.optString("ratingCount");
        versionName = json.optString("versionName");
        privacy = json.optString("privacy");
        blurMode = json.optInt("blurMode");
        appUrl = json.optString("appUrl");
        downloadUrl = json.optString("downloadUrl");
    }

    /**
     * 1 下载后停留在落地页
     */
    public int getDownloadMode() {
        return downloadMode;
    }

    /**
     * Returns the inherited rating under another name; getScore and getRating read the same field.
     */
    public float getScore() {
        return getRating();
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacy() {
        return privacy;
    }

    /**
     * 0 不模糊封面
     */
    public int getBlurMode() {
        return blurMode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
