/*
 * Queues item ids for removal and, on commit, deletes them from the factory's shared items, then
 * empties the queue.
 */
package shield.ads.core.slot;

import java.util.ArrayList;
import java.util.List;

/** Edits the waiting native ads: removals are applied on commit. */
public class AdCache {
    private static final AdCache instance = new AdCache();
    private final List<Integer> removals = new ArrayList<>();

    public static AdCache getInstance() {
        return instance;
    }

    public synchronized AdCache remove(int itemId) {
        removals.add(itemId);
        return this;
    }

    public synchronized void commit() {
        AdFactory factory = AdFactory.getInstance();
        // Locks the factory so these removals do not interleave with its synchronized get and put
        // calls.
        synchronized (factory) {
            for (int itemId : removals) {
                factory.items.remove(itemId);
            }
        }
        removals.clear();
    }
}
