/*
 * Drains the callback list of a ConfigCache and calls onFinished on each entry.
 */
package com.vivo.unionsdk.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the waiting config callbacks on the main thread, once each.
 */
public class myAsyncTask implements Runnable {
    private final ConfigCache cache;

    public myAsyncTask(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        List callbacks = ConfigCache.getCallbacks(cache);
        // Snapshot first, then clear the shared list, so this pass calls only the callbacks
        // present at its start; each element must be a ConfigCache.Callback2 or the cast throws.
        List pending = new ArrayList(callbacks);
        callbacks.clear();
        for (Object callback : pending) {
            ((ConfigCache.Callback2) callback).onFinished();
        }
    }
}
