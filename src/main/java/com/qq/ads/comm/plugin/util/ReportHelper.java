/*
 * Fires report requests by URL. One path takes the URL from a field of a JSON response and the
 * other takes an ad's own report URL. Both end in reportUrl, which drops empty URLs and passes the
 * rest to HttpUtil.getWithPriority.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import protect.strings.strings.decode.decode.StringDecoder;

public class ReportHelper {

    public static void reportFromJson(AdRequestParams adItem, JSONObject rsp) {
        if(null != adItem) {
            // Responses to requests of type 1 are never reported.
            if (null != rsp && adItem.getRequestType() != 1) {
                ReportHelper.reportUrl(rsp.optString(StringDecoder.decode(new byte[]{}, 0x40)));
            }
        }
    }

    public static void reportAdInfo(BaseAdInfo adInfo) {
        if (null != adInfo && adInfo.shouldReport()) {
            ReportHelper.reportUrl(adInfo.getReportUrl());
        }
    }

    private static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpUtil.getWithPriority(url, true);
        }
    }

}
