/*
 * Runs the Runnable at once when already on the main looper's thread, otherwise passes it to
 * AdCache.application.
 */
package app.ads.config.xml.util;

import android.os.Looper;

public class UiThread {
    public static void runOnUiThread(Runnable r) {
        boolean isUiThread = Looper.myLooper() == Looper.getMainLooper();
        if (isUiThread) {
            r.run();
        } else {
            AdCache.application(r);
        }
    }
}
