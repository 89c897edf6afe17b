// Stand-in for the ad plugin's advertised-app info.
package com.qq.e.comm.plugin.model;

public class AppInfo {
    public AppChannelInfo channelInfo;
    public String packageName;
    public int score;
    public long downloadCount;
    public double price;
    public String name;
    public String iconUrl;
    public String description;
    public long packageSize;
    public int apkStatus;

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setApkStatus(int apkStatus) {
        this.apkStatus = apkStatus;
    }
}
