/*
 * Holds the ad's main image URL, read from JSON. A missing url becomes an empty string.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 广告主图
 */
public class AdImage {
    private String url;

    public AdImage(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
