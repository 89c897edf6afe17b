/*
 * Joins two strings with ConfigReader.join under a length cap read through getSM().getInteger,
 * which falls back to 2000. There are two variants, and they differ only in cap key, separator,
 * log strings and event id. isValid checks a string with ConfigReader.matches against two fixed
 * arguments.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportUtil;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.TextDecoder;

public class TextConcat {
    // Joins only while the combined length stays within the configured limit; otherwise reports and keeps the first value.
    public static String concatWithLimit(String first, String second) {
        // If either input is null or empty, nothing is joined and first is returned as is, even
        // when it is null or empty.
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            int max_length = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 0x36), 2000);
            // The cap covers the two input lengths and excludes the separator. With 2000, lengths
            // of 1500 and 500 are joined, while 1500 and 501 are reported and second is dropped.
            if ((first.length() + second.length()) <= max_length) {
                return ConfigReader.join(first, StringDecoder.decode(new byte[0], 0x73), second);
            } else {
                Logger.logTaggedFormat(StringDecoder.decode(new byte[0], 0xe5), StringDecoder.decode(new byte[0], 0x3f), new Object[]{first, second});
                ReportUtil.reportEvent(100022, null);
            }
        }
        return first;
    }

    public static boolean isValid(String imei) {
        return ConfigReader.matches(imei, StringDecoder.decode(new byte[0], 0xc), TextDecoder.decode(new byte[0], 0x6d));
    }

    /**
     * Follows the same rule as concatWithLimit, with its own cap key, separator and event id.
     */
    public static String concatWithLimitReport(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            int max_length = GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[0], 0x95), 2000);
            if ((first.length() + second.length()) <= max_length) {
                return ConfigReader.join(first, StringDecoder.decode(new byte[0], 0x14), second);
            } else {
                Logger.logTaggedFormat(StringDecoder.decode(new byte[0], 0x3b), TextDecoder.decode(new byte[0], 0x4c), new Object[]{first, second});
                ReportUtil.reportEvent(100162, null);
            }
        }
        return first;
    }
}
