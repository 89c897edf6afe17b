/*
 * Holds the promoted app's name, rating, subtitle, size, developer and link, all read once from
 * the ad JSON in the constructor.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 广告推广的应用：名称、评分、大小、开发者
 */
public class AdAppInfo {
    private String appName;
    private float rating;
    private String subtitle;
    private long size;
    private String developer;
    private String linkUrl;

    public AdAppInfo(JSONObject json) {
        // Missing keys read as empty strings or 0 through the opt getters, so a JSON without
        // rating reads 0.
        appName = json.optString("appName");
        // optDouble is narrowed to float, so a value such as 4.5 keeps its value but long decimals
        // lose precision.
        rating = (float) json.optDouble("rating", 0);
        subtitle = json.optString("subtitle");
        size = json.optLong("size");
        developer = json.optString("developer");
        linkUrl = json.optString("linkUrl");
    }

    public String getAppName() {
        return appName;
    }

    public float getRating() {
        return rating;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 单位KB
     */
    public long getSize() {
        return size;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
