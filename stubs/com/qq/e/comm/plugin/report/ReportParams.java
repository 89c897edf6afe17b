// Stand-in for the ad plugin's report parameters of one ad (placement, product type, ad JSON).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {
    private final JSONObject json = new JSONObject();

    public static ReportParams fromAdInfo(BaseAdInfo adInfo) {
        ReportParams params = new ReportParams();
        if (adInfo != null) {
            params.setPosId(adInfo.getPosId());
            params.setProductType(adInfo.getProductType());
            params.setAdJson(adInfo.getJson());
        }
        return params;
    }

    private ReportParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public ReportParams setPosId(String posId) {
        return put("posId", posId);
    }

    public ReportParams setProductType(AdProductType productType) {
        return put("productType", productType == null ? null : productType.getValue());
    }

    public ReportParams setExtra(String extra) {
        return put("extra", extra);
    }

    public ReportParams setAdJson(JSONObject adJson) {
        return put("ad", adJson);
    }

    public JSONObject toJson() {
        return json;
    }
}
