/*
 * Each call builds a new Handler that posts to the main thread.
 */
package app.sdk.core.lib.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
