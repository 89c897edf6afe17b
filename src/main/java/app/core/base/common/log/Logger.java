/*
 * Writes the message to the Android log at debug level under the given tag.
 */
package app.core.base.common.log;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
