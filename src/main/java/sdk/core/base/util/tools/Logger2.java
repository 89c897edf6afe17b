/*
 * Logs at debug or warning level; String.valueOf turns a null message into the text "null".
 */
package sdk.core.base.util.tools;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
