/*
 * Debug and warning logs gated by one static switch that is on by default. setEnableLog turns both
 * on or off for the whole process.
 */
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {
    private static boolean enableLog = true;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enableLog) {
            Log.w(tag, msg);
        }
    }
}
