package shield.ads.base.common.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay. */
public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
