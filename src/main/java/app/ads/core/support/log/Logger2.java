/*
 * Writes debug-level log lines; String.valueOf writes a null message as the text "null".
 */
package app.ads.core.support.log;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
