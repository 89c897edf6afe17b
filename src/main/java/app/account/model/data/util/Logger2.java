/*
 * Writes messages to the Android log under a tag, at info or warning level.
 */
package app.account.model.data.util;

import android.util.Log;

public class Logger2 {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
