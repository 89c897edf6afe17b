package app.core.base.common.service;

import android.content.Context;

import java.util.HashMap;

/**
 * The service that reports the SDK's events.
 */
public interface EventReporter {

    void sendEvent(Context context, String eventName, HashMap params);
}
