/*
 * Runs submitted tasks one at a time, in submission order, on one background thread shared
 * process-wide.
 */
package sdk.core.base.util.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The social SDK's background worker. */
public class AdCache {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
