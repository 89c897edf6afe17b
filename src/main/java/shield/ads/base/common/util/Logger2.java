/*
 * Logs at debug level, passing the message through String.valueOf so null becomes "null".
 */
package shield.ads.base.common.util;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
