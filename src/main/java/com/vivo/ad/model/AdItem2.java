package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 广告的应用信息（下载相关）
 */
public class AdItem2 extends AdAppInfo {
    private String packageName;

    public AdItem2(JSONObject json) {
        super(json);
        packageName = json.optString("packageName");
    }

    public String getPackageName() {
        return packageName;
    }
}
