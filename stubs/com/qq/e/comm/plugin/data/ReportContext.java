// Stand-in for the ad plugin's report context (a request whose data a report carries).
package com.qq.e.comm.plugin.data;

public interface ReportContext {
}
