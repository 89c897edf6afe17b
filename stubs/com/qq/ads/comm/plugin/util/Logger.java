// Stand-in for the ad plugin's logger (outside code, not in the tree): writes to logcat.
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.network.http.Request;

import java.util.Arrays;

/**
 * Every overload writes under the one tag gdt_ad_mob, and any tag argument is put in front of the
 * message with a space. format applies String.format only when arguments are given; if the pattern
 * fails it falls back to the text plus the arguments, so format("%d", "x") gives "%d [x]".
 */
public class Logger {
    private static final String TAG = "gdt_ad_mob";

    private static String format(String format, Object[] args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(String.valueOf(format), args);
        } catch (Exception e) {
            return format + " " + Arrays.toString(args);
        }
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void log(String msg, Throwable t) {
        Log.i(TAG, String.valueOf(msg), t);
    }

    public static void log(String tag, String format, Object... args) {
        Log.i(TAG, tag + " " + format(format, args));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(TAG, tag + " " + msg, t);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void debug(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(TAG, tag + " " + format(format, args));
    }

    public static void debugFormat(String format, Object... args) {
        debug(format, args);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + " " + msg, t);
    }

    public static void logException(String msg, Exception e) {
        error(msg, e);
    }

    public static void logFormat(String format, Object... args) {
        log(format, args);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void logTagged(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void logTaggedFormat(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void logDetail(String tag, String msg) {
        debug(tag, msg);
    }

    public static String describe(Request request) {
        return request.getMethod() + " " + request.getUrl() + " " + request.getHeaders();
    }
}
