/*
 * Reports generic ad events through AdClickReporter.send under the event name "event", with the
 * ReportEvent carried in the "name" pair.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.report.ClickInfo;
import com.vivo.mobilead.model.report.ReportEvent;

/**
 * 广告事件（展示、点击、播放）上报，与点击上报同一地址
 */
public class AdEventReporter {

    public static void report(AdItem adItem, ReportEvent event, String sourceAppend) {
        AdClickReporter.send("event", adItem, "name", event, "source", sourceAppend);
    }

    public static void reportClick(AdItem adItem, ReportEvent event, int downX, int downY, int upX, int upY,
                                   int downRawX, int downRawY, int upRawX, int upRawY, AdInfo adInfo, String sourceAppend, ClickInfo clickInfo) {
        // The event, adInfo and clickInfo objects are sent as their toString text, and a null one
        // as "null".
        AdClickReporter.send("event", adItem, "name", event, "downX", downX, "downY", downY, "upX", upX, "upY", upY,
                "info", adInfo, "source", sourceAppend, "by", clickInfo);
    }
}
