/*
 * Wraps one interaction count from JSON. A null object, which optJSONObject gives for a non-object
 * slot, yields 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 互动次数
 */
public class AdCountInfo {
    private int count;

    public AdCountInfo(JSONObject json) {
        count = json == null ? 0 : json.optInt("count");
    }

    public int getCount() {
        return count;
    }
}
