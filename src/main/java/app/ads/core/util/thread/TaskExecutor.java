package app.ads.core.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The attribution channels' background worker. */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
