/*
 * Logs at info, debug or error level, but only while the shared enabled flag is true.
 */
package sdk.core.common.base.tools;

import android.util.Log;

public class Logger2 {
    /**
     * Clearing this silences every method here at once, process-wide.
     */
    public static boolean enabled = true;

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
