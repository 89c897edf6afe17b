// Stand-in for the ad plugin's batch of ads left out for their app's install state:
// flush() reports the batch (ad id and reason) as one event.
package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportUtil;

import org.json.JSONArray;

public class ApkBatchWriter {
    private final JSONArray batch = new JSONArray();

    public void add(String adId, int reason) {
        batch.put(new JSONArray().put(adId).put(reason));
    }

    public void flush() {
        if (batch.length() > 0) {
            ReportUtil.reportEvent(100232, null, batch.length(), new ReportParams2().put("batch", batch));
        }
    }
}
