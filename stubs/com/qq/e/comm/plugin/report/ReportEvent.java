// Stand-in for the ad plugin's report event (event id, app id hash, process id, parameters).
package com.qq.e.comm.plugin.report;

public class ReportEvent {
    final int id;
    long aid;
    int pid;
    ReportParams params;
    ReportParams2 extraParams;

    public ReportEvent(int id) {
        this.id = id;
    }

    public ReportEvent setAid(long aid) {
        this.aid = aid;
        return this;
    }

    public ReportEvent setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public ReportEvent setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    public ReportEvent setExtraParams(ReportParams2 extraParams) {
        this.extraParams = extraParams;
        return this;
    }
}
