/*
 * Holds privacy and app-type state for reporting and sends the init statistic. InitManager.start
 * pushes privacy and app type in through updatePrivacy; report marks privacy as passed, sends an
 * event whose shape depends on InitManager.isNewPlatform, and then calls InitManager.init to
 * refetch config.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class ReportController {
    private boolean passPrivacy = true;
    private int appType = 1;
    /**
     * Source value passed to ReportHelper on the non-new-platform path; once set to -1 it stays
     * -1.
     */
    private int reportSource = 1;

    public static class InstanceHolder {
        public static final ReportController INSTANCE = new ReportController();
    }

    public static ReportController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isPassPrivacy() {
        return this.passPrivacy;
    }

    /**
     * Only takes effect while privacy has not been passed; after report sets passPrivacy to true,
     * this call changes nothing.
     */
    public void setAppType(int appType) {
        if (!this.passPrivacy) {
            this.appType = appType;
        }
    }

    /**
     * passPrivacy is set to true before anything else, so later setAppType calls are ignored. The
     * new-platform branch reports with the application context and a fixed source of 1; the other
     * branch uses the given context, the stored appType and reportSource, and also passes appType
     * to VivoUnionManager.onInitResult.
     */
    public void report(Context context) {
        this.passPrivacy = true;
        Context appContext = context.getApplicationContext();
        if (InitManager.getInstance().isNewPlatform()) {
            HashMap eventMap = new HashMap();
            eventMap.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 198), String.valueOf(System.currentTimeMillis()));
            eventMap.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 194), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 67));
            eventMap.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 67), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 189));
            ReportHelper.reportStat(eventMap, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap dataMap = new HashMap();
            dataMap.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 158), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 54));
            dataMap.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 134), String.valueOf(this.appType));
            ReportHelper.reportStat(dataMap, context, this.reportSource, context.getPackageName(), null);
            VivoUnionManager.getInstance().onInitResult(this.appType);
        }
        LogUtils.i(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 26), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 93));
        InitManager.getInstance().init(context);
    }

    /**
     * reportSource follows appType until it becomes -1: updatePrivacy(false, -1) stores -1, and a
     * later updatePrivacy(true, 2) leaves it at -1 while still updating passPrivacy.
     */
    public void updatePrivacy(boolean passPrivacy, int appType) {
        this.passPrivacy = passPrivacy;
        if (this.reportSource != -1) {
            this.reportSource = appType;
        }
    }
}
