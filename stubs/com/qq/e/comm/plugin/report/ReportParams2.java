// Stand-in for the ad plugin's extra report parameters (a JSON object).
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams2 {
    private final JSONObject json = new JSONObject();

    public ReportParams2 put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
