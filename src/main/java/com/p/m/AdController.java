package com.p.m;

/**
 * A result with its code and the slot it came from.
 */
public class AdController {

    public int cachedConfig;
    public int slotId;

    public int getCachedConfig() {
        return cachedConfig;
    }

    public int getSlotId() {
        return slotId;
    }
}
