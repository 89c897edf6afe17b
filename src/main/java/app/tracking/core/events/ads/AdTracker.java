package app.tracking.core.events.ads;

import android.app.Activity;

import java.util.HashSet;

/**
 * The activities over which no ad is shown.
 */
public class AdTracker {

    public static final HashSet<String> blocked = new HashSet<>();

    public static void blockedActivities(Activity activity) {
        blocked.add(activity.getClass().getName());
    }
}
