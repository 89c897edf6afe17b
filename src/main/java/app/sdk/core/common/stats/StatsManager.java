/*
 * Provides a static reporter whose default sends each event name and parameter map to
 * AnalyticsSender.
 */
package app.sdk.core.common.stats;

import android.content.Context;

import com.talmetec.AnalyticsSender;

import java.util.HashMap;

import app.sdk.core.common.stats.report.EventReporter;

/**
 * Where the SDK's own events go: the game's analytics.
 */
public class StatsManager {
    /**
     * Code can assign another reporter to this public field to send events elsewhere.
     */
    public static EventReporter reporter = new EventReporter() {
        @Override
        public void onEvent(Context context, String name, HashMap<String, String> params) {
            AnalyticsSender.onEvent(name, params);
        }
    };
}
