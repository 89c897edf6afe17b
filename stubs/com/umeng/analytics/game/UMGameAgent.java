// Stand-in for the analytics vendor's game agent (not served by a registry here).
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {

    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
