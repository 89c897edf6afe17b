/*
 * Writes the message to the Android log at debug level under the given tag.
 */
package app.analytics.core.util.ad;

import android.util.Log;

public class Logger2 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
