// Stand-in for the ad plugin's request summary put into reports.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParamBuilder {
    public static Object build(AdRequest request) {
        JSONObject json = new JSONObject();
        try {
            json.put("posId", request.getPosId());
            json.putOpt("productType", request.getProductType() == null ? null : request.getProductType().getValue());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
