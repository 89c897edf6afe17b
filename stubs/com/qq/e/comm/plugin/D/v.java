// Stand-in for the ad plugin's short-named event reporter used by the tracking-URL builder.
package com.qq.e.comm.plugin.D;

import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportUtil;

public class v {
    public static void a(int id, ReportParams params) {
        ReportUtil.report(id, params);
    }
}
