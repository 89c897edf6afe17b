/*
 * Writes tagged messages to the Android log at info, debug or error level.
 */
package app.plugin.lib.common.util;

import android.util.Log;

public class Logger2 {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
