/*
 * Looks up the installed versionName of one package and reports why when the lookup fails.
 * getAppVersion passes a fixed package name and a sample rate from the SM settings to
 * getVersionName. That method returns null on failure and reports event 100192 with a distinct
 * sub-code for each failure: 1 for an empty name, 2 for no app context, 3 for no package manager,
 * 4 for null package info, and 5 when the package is not installed. Only the sub-code 5 report is
 * sampled, and every report shares one params object.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class AppVersionUtil {
    public static String getAppVersion() {
        // The rate is out of 10000, so the default of 1000 reports about one in ten not-installed
        // lookups.
        return getVersionName(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 168), GDTADManager.getInstance().getSM().getInteger(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 24), 1000));
    }

    // sampleRate is the sampling rate (out of 10000) for reporting a missing package
    private static String getVersionName(String packageName, int sampleRate) {
        com.qq.e.comm.plugin.report.ReportParams2 reportParams2 = new com.qq.e.comm.plugin.report.ReportParams2();
        String versionName = null;
        if (TextUtils.isEmpty(packageName)) {
            Logger.log(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 185));
            com.qq.e.comm.plugin.report.ReportUtil.reportEvent(100192, null, 1, reportParams2);
        } else {
            // The package name goes into the shared params only after the empty-name check, so the
            // sub-code 1 report carries no name.
            reportParams2.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 155), packageName);
            Context appContext = GDTADManager.getInstance().getAppContext();
            if (appContext == null) {
                Logger.log(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 14) + packageName);
                com.qq.e.comm.plugin.report.ReportUtil.reportEvent(100192, null, 2, reportParams2);
            } else {
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    if (packageManager == null) {
                        Logger.log(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 209) + packageName);
                        com.qq.e.comm.plugin.report.ReportUtil.reportEvent(100192, null, 3, reportParams2);
                    } else {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        if (packageInfo == null) {
                            Logger.log(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 204) + packageName);
                            com.qq.e.comm.plugin.report.ReportUtil.reportEvent(100192, null, 4, reportParams2);
                        } else {
                            versionName = packageInfo.versionName;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.logDetail(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 244), e.toString());
                    // nextInt(10000) yields 0 to 9999, so a sampleRate of 1000 passes for 1000 of
                    // the 10000 values. A rate of 0 or below never reports, and 10000 or above
                    // always does.
                    if (new Random().nextInt(10000) < sampleRate) {
                        com.qq.e.comm.plugin.report.ReportUtil.reportEvent(100192, null, 5, reportParams2);
                    }
                }
            }
        }
        return versionName;
    }
}
