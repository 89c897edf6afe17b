package app.ads.core.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import platform.core.common.app.runtime.AppRuntime;

/** The attribution channels' preferences. */
public class PrefsStore {
    private static SharedPreferences prefs() {
        return AppRuntime.getInstance().getContext().getSharedPreferences("tracking", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }
}
