/*
 * Hands each runnable to ThreadPool, so it runs on a shared background thread.
 */
package com.vivo.unionsdk;

public class TaskRunner {
    public static void execute(Runnable runnable) {
        ThreadPool.execute(runnable);
    }
}
