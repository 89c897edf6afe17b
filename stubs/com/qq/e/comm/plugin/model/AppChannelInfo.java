// Stand-in for the ad plugin's app channel package info.
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {
    public String packageName;
    public String channelId;
    public long versionCode;
    public String versionName;
    public String downloadUrl;
    public String extraInfo;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
