/*
 * Logs at info level through log and at debug level through logDebug; a null message becomes
 * "null".
 */
package app.ads.core.util.common;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
