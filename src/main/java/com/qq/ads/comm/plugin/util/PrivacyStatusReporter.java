/*
 * Sends, on the first call of each method, whether the user has agreed to let the Android ID or
 * the device ID be read, as a status event. Each method has its own static flag; later calls only
 * log and return. The consent is read from GlobalSetting and mapped to a status code before it is
 * logged and reported.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.ReportUtil;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.TextDecoder;

public class PrivacyStatusReporter {

    private static final String logTag = TextDecoder.decode(new byte[0], 70);
    /**
     * Each flag starts false and is only ever set to true.
     */
    private static boolean androidIdReported = false;
    private static boolean deviceIdReported = false;

    public static void reportAndroidIdStatus() {
        if (androidIdReported) {
            Logger.logTagged(logTag, TextDecoder.decode(new byte[0], 0xea));
            return;
        }
        // The flag is set before the lookup, so later calls take the early return even if reading
        // or reporting below throws.
        androidIdReported = true;

        Boolean bAgreedReadAndroidId = GlobalSetting.getAgreeReadAndroidId();
        // The consent is tri-state: true gives 1, false gives 2, and null (never set) gives -1.
        // For example, Boolean.FALSE yields status 2.
        int status = bAgreedReadAndroidId != null ? (bAgreedReadAndroidId ? 1 : 2) : -1;
        Logger.logTagged(logTag, StringDecoder.decode(new byte[0], 0xc1) + status);
        ReportUtil.reportEventStatus(1130036, null, status);
    }

    public static void reportDeviceIdStatus() {
        if (deviceIdReported) {
            Logger.logTagged(logTag, TextDecoder.decode(new byte[0], 0x27));
            return;
        }
        deviceIdReported = true;

        Boolean bAgreedReadDeviceId = GlobalSetting.getAgreeReadDeviceId();
        int status =  bAgreedReadDeviceId != null ? (bAgreedReadDeviceId ? 1 : 2) : -1;
        Logger.logTagged(logTag, TextDecoder.decode(new byte[0], 0x92) + status);
        ReportUtil.reportEventStatus(1130035, null, status);
    }
}
