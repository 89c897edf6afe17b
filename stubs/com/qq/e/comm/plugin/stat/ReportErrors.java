// Stand-in for the ad plugin's load-error report (event 100002 with the error code).
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportUtil;

public class ReportErrors {
    public static void report(ReportParams params, int code, boolean isPreload) {
        ReportUtil.reportEvent(100002, params, code, new ReportParams2().put("preload", isPreload));
    }
}
