/*
 * Writes Android info and error logs only while the public enabled flag is set, prefixing each tag
 * with a decoded constant.
 */
package com.vivo.ad.cache2;

import android.util.Log;

import strguard.runtime.runtime.decoder.decoder.StringDecoder2;

/**
 * 调试日志
 */
public class DebugLog {
    
    /**
     * Off by default; callers also test it before building messages.
     */
    public static boolean enabled = false;
    
    public static void info(String category, String message) {
        if (!enabled) return;
        Log.i(StringDecoder2.decode(new byte[]{}, 70) + category, message);
    }

    public static void error(String category, String message, Throwable throwable) {
        if (!enabled) return;
        Log.e(StringDecoder2.decode(new byte[]{}, 46) + category, message, throwable);
    }
}
