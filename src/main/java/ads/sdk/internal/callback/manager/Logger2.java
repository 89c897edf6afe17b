/*
 * Writes the message to the Android log at info level under the given tag.
 */
package ads.sdk.internal.callback.manager;

import android.util.Log;

public class Logger2 {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
