package com.talmetec;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an analytics event with its parameters through the game's analytics bridge.
 */
public final class AnalyticsSender {

    public static void onEvent(String name, Map<String, String> params) {
        AnalyticsBridge.trackEventWithParams(name, new HashMap<>(params));
    }
}
