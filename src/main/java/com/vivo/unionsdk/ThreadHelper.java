package com.vivo.unionsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread.
 */
public class ThreadHelper {
    public static void run(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
