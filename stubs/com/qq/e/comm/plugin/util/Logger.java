// Stand-in for the ad plugin's logger.
package com.qq.e.comm.plugin.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "gdt_ad_mob";

    public static void log(String format, Object[] args) {
        Log.d(TAG, format(format, args));
    }

    public static void logTagged(String tag, String format, Object[] args) {
        Log.d(TAG, tag + " " + format(format, args));
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    static String format(String format, Object[] args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }
}
