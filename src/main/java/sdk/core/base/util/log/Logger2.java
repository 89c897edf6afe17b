/*
 * Writes debug-level logs; a null message is logged as the text "null".
 */
package sdk.core.base.util.log;

import android.util.Log;

public class Logger2 {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
