// Stand-in for the ad plugin's loaded-ad info.
package com.qq.e.comm.plugin.ad;

/**
 * An immutable holder: all five values are set at construction and are only read back.
 */
public class PluginAdInfo {
    private final String appId;
    private final String posId;
    private final int adType;
    private final boolean featureFlag;
    private final String requestId;

    public PluginAdInfo(String appId, String posId, int adType, boolean featureFlag, String requestId) {
        this.appId = appId;
        this.posId = posId;
        this.adType = adType;
        this.featureFlag = featureFlag;
        this.requestId = requestId;
    }

    public String getPosId() {
        return posId;
    }

    public boolean hasFeatureFlag() {
        return featureFlag;
    }

    public int getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getRequestId() {
        return requestId;
    }
}
