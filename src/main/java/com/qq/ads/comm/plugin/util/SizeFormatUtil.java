/*
 * Turns a byte count into readable size text, using megabytes above 1 MiB and kilobytes otherwise.
 * The format patterns are string constants, and Locale.ENGLISH keeps number formatting independent
 * of the device locale.
 */
package com.qq.ads.comm.plugin.util;

import java.util.Locale;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class SizeFormatUtil {
    public static String formatSize(long bytes) {
        // Exactly 1048576 bytes is still shown in kilobytes, as 1024.0, and 1048577 switches to
        // megabytes.
        return bytes > 1048576 ? formatMegabytes(bytes) : formatKilobytes(bytes);
    }

    public static String formatKilobytes(long bytes) {
        // Float division, so 1536 bytes gives 1.5 before formatting. Large counts lose precision
        // beyond a float's roughly seven significant digits.
        return String.format(Locale.ENGLISH, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 40), Float.valueOf(((float) bytes) / 1024.0f));
    }

    public static String formatMegabytes(long bytes) {
        return String.format(Locale.ENGLISH, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 250), Float.valueOf(((float) bytes) / 1048576.0f));
    }
}
