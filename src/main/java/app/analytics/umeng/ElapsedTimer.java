package app.analytics.umeng;

import android.os.Process;
import android.os.SystemClock;

/**
 * The start of the timed stretch that analytics durations count from: the app's start.
 */
public class ElapsedTimer {

    // the app's process start, on the wall clock
    public static long getStartTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
