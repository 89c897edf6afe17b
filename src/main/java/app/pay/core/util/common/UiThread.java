/*
 * Queues runnables onto the main thread through one main-looper handler; they run later, never
 * inline.
 */
package app.pay.core.util.common;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
