/*
 * Reads a creative's integer type from JSON. A missing type reads as 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 广告创意：类型
 */
public class AdCreative {
    private int type;

    public AdCreative(JSONObject json) {
        type = json.optInt("type");
    }

    public int getType() {
        return type;
    }
}
