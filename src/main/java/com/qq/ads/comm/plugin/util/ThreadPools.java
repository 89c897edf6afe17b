/*
 * Creates shared executors once, in the static initializer. The first is a cached pool whose
 * threads grow on demand and are reused when idle. The second is a single-thread executor that
 * runs tasks in submission order, and the third is a single-thread scheduled executor for delayed
 * or periodic work. Each factory gives every thread of its pool one fixed name.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import protect.strings.strings.decode.decode.StringDecoder;

public class ThreadPools {

    public static final ExecutorService cachedExecutor;

    private static final ExecutorService cachedThreadPool;
    public static final ExecutorService singleThreadExecutor;
    private static final ScheduledExecutorService scheduledThreadPool;
    public static final ScheduledExecutorService scheduledExecutor;

    static {
        cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, StringDecoder.decode(new byte[0], 0x9d));
            }
        });
        // Both fields refer to the same instance, so shutting down either one affects both.
        cachedExecutor = cachedThreadPool;
        singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, StringDecoder.decode(new byte[0], 0xc6));
            }
        });
        scheduledThreadPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, StringDecoder.decode(new byte[0], 0x35));
            }
        });
        scheduledExecutor = scheduledThreadPool;
    }
}
