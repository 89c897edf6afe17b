/*
 * Wall-clock epoch milliseconds, which jump when the device clock is changed.
 */
package com.vivo.mobilead.util;

public class TimeUtil {

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
