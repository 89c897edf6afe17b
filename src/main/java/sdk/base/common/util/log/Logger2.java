/*
 * Writes tagged messages to Android's log, at info level or at debug level.
 */
package sdk.base.common.util.log;

import android.util.Log;

public class Logger2 {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
