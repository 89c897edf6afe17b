package app.sdk.core.lib.task;

/**
 * Work that runs off the main thread.
 */
public abstract class BackgroundTask implements Runnable {
}
