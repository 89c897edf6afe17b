// Stand-in for the ad plugin's report extras (a JSON object).
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportExtras {
    private final JSONObject json;

    public ReportExtras() {
        this(new JSONObject());
    }

    public ReportExtras(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public ReportExtras put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject toJson() {
        return json;
    }
}
