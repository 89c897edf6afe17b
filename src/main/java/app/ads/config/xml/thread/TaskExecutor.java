/*
 * Runs tasks on a thread pool shared through one lazily made instance, so callers don't block on
 * that work.
 */
package app.ads.config.xml.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread on a shared pool.
 */
public class TaskExecutor {
    public static TaskExecutor instance;
    /**
     * A cached pool starts a new thread when none is idle and reuses idle threads, so it has no
     * fixed upper count.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        // Because getInstance is synchronized, two threads that call it first at the same time
        // still get one shared instance.
        if (instance == null) instance = new TaskExecutor();
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
