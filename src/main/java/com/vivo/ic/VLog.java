/*
 * Passes debug and info messages straight to Android's Log under the given tag.
 */
package com.vivo.ic;

import android.util.Log;

/**
 * 下载模块的日志
 */
public class VLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
