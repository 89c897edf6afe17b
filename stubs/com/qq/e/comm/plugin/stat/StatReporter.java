// Stand-in for the ad plugin's statistics reporter: the record goes out as a report event.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.data.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportUtil;

import org.json.JSONObject;

public class StatReporter {
    public static void report(int id, JSONObject record, ReportContext context, String customData) {
        ReportParams params = context instanceof AdRequest ? new ReportParams().setPosId(((AdRequest) context).getPosId()) : null;
        ReportUtil.reportEvent(id, params, 0, new ReportParams2().put("record", record).put("custom", customData));
    }
}
