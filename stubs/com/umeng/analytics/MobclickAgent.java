// Stand-in for the analytics vendor's event agent (not served by a registry here): it records the
// events it is given, in order; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        LEGACY_MANUAL
    }

    public static PageMode pageMode;

    // Each recorded event: its name and its properties (null for a plain event).
    public static final List<Object[]> events = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
        events.add(new Object[]{eventId, properties});
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Object[]{eventId, null});
    }
}
