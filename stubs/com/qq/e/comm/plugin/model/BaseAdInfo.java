// Stand-in for the ad plugin's ad model, read from the ad's JSON as the server sends it.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdProductType;

import org.json.JSONObject;

public class BaseAdInfo {
    private final JSONObject json;
    private final String posId;
    private final AdProductType productType;

    public BaseAdInfo(JSONObject json, String posId, AdProductType productType) {
        this.json = json;
        this.posId = posId;
        this.productType = productType;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getPosId() {
        return posId;
    }

    public AdProductType getProductType() {
        return productType;
    }

    public String getTrackingUrl() {
        return json.optString("tracking_url");
    }

    public String getNoticeUrl() {
        return json.optString("notice_url");
    }

    public String getReportUrl() {
        return json.optString("report_url");
    }

    public String getColorKey() {
        return json.optString("color_key");
    }

    public long getTimestamp() {
        return json.optLong("timestamp");
    }

    public boolean isTimestampValid() {
        return json.optLong("timestamp") > 0;
    }

    public boolean isAppAd() {
        return getAppInfo() != null;
    }

    public boolean shouldReport() {
        return json.optInt("need_report", 1) == 1;
    }

    public int getInnerType() {
        return json.optInt("inner_type");
    }

    public int getAdType() {
        return json.optInt("ad_type");
    }

    public AppInfo getAppInfo() {
        JSONObject app = json.optJSONObject("app");
        if (app == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.setPackageName(app.optString("package_name"));
        return info;
    }

    public DpaFloatingZone getDpaFloatingZone() {
        JSONObject zone = json.optJSONObject("floating_zone");
        if (zone == null) {
            return null;
        }
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.title = zone.optString("title");
        dpaFloatingZone.description = zone.optString("description");
        return dpaFloatingZone;
    }
}
