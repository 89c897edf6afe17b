package com.vivo.unionsdk;

/**
 * Activities of the game that the SDK tracks: all but the SDK's own pages.
 */
public class ActivityFilter {
    public static boolean isTrackedActivity(String className) {
        return className != null && !className.startsWith("com.vivo.unionsdk.");
    }
}
