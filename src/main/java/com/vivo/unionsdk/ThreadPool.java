/*
 * Runs submitted tasks on one process-wide cached pool, which starts a new thread whenever no idle
 * one is free.
 */
package com.vivo.unionsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
