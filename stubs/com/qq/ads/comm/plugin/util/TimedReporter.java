// Stand-in for the ad plugin's timing reports (outside code, not in the tree): each mark goes
// out as one report event with its times.
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportUtil;

public class TimedReporter {
    static final int ELAPSED = 1030101, START = 1030102, END = 1030103, PAUSE = 1030104;

    public static void reportElapsed(ReportParams params, long duration) {
        ReportUtil.report(ELAPSED, params, null, null, new ReportExtras().put("duration", duration));
    }

    public static void reportElapsedRange(ReportParams params, long start, long end) {
        ReportUtil.report(ELAPSED, params, null, null, new ReportExtras().put("start", start).put("end", end));
    }

    public static void reportStart(ReportParams params, long time) {
        ReportUtil.report(START, params, null, null, new ReportExtras().put("time", time));
    }

    public static void reportEnd(ReportParams params, long time) {
        ReportUtil.report(END, params, null, null, new ReportExtras().put("time", time));
    }

    public static void reportPause(ReportParams params, long time) {
        ReportUtil.report(PAUSE, params, null, null, new ReportExtras().put("time", time));
    }
}
