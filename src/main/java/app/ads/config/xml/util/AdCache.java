package app.ads.config.xml.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class AdCache {
    public static void application(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
