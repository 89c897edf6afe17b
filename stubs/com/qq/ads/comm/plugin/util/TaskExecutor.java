// Stand-in for the ad plugin's task executor (outside code, not in the tree): post runs on
// the main thread, execute on a worker.
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        ThreadPools.cachedExecutor.execute(runnable);
    }
}
