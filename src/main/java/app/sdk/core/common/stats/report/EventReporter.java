/*
 * Callback that takes one named event with its string parameters and a context.
 */
package app.sdk.core.common.stats.report;

import android.content.Context;

import java.util.HashMap;

public interface EventReporter {
    void onEvent(Context context, String name, HashMap<String, String> params);
}
