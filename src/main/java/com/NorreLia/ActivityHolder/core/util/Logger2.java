/*
 * Thin wrappers over Android's debug and info logs; a null message is logged as the text null.
 */
package com.NorreLia.ActivityHolder.core.util;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
