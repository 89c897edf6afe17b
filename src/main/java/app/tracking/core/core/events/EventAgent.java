package app.tracking.core.core.events;

import android.util.Log;

/**
 * Records the agreement screen's events.
 */
public class EventAgent {

    public static void blackList(String event) {
        Log.i("EventAgent", event);
    }
}
