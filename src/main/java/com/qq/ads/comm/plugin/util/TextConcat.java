package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportUtil;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.TextDecoder;

public class TextConcat {
    // Joins only while the combined length stays within the configured limit; otherwise reports and keeps the first value.
    public static String concatWithLimit(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int max_length = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 0x36), 2000);
            if ((str.length() + str2.length()) <= max_length) {
                return ConfigReader.join(str, StringDecoder.decode(new byte[0], 0x73), str2);
            } else {
                Logger.logTaggedFormat(StringDecoder.decode(new byte[0], 0xe5), StringDecoder.decode(new byte[0], 0x3f), new Object[]{str, str2});
                ReportUtil.reportEvent(100022, null);
            }
        }
        return str;
    }

    public static boolean isValid(String iMEI) {
        return ConfigReader.matches(iMEI, StringDecoder.decode(new byte[0], 0xc), TextDecoder.decode(new byte[0], 0x6d));
    }

    public static String concatWithLimitReport(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int max_length = GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[0], 0x95), 2000);
            if ((str.length() + str2.length()) <= max_length) {
                return ConfigReader.join(str, StringDecoder.decode(new byte[0], 0x14), str2);
            } else {
                Logger.logTaggedFormat(StringDecoder.decode(new byte[0], 0x3b), TextDecoder.decode(new byte[0], 0x4c), new Object[]{str, str2});
                ReportUtil.reportEvent(100162, null);
            }
        }
        return str;
    }
}
