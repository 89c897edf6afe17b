/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels. Each alias forwards
 * to the one-letter method of its level. Every message passes through String.valueOf, so a null
 * message logs as "null" instead of failing. The isDebug flag is not checked here, so every call
 * reaches Log whatever its value.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The SDK's logger.
 */
public class LogUtils {
    /**
     * Read by AppUtils.isDebugMode. It is public and mutable, so callers can switch it at run
     * time.
     */
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * The throwable's stack trace is appended to the message by Log.
     */
    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, String.valueOf(msg), throwable);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        w(tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable);
    }
}
