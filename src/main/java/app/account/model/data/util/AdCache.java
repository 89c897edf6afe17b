/*
 * Runs tasks on the main thread after a delay in milliseconds, through one shared handler.
 */
package app.account.model.data.util;

import android.os.Handler;
import android.os.Looper;

public class AdCache {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
