/*
 * Reads string and boolean values, with caller-given defaults, from the default shared preferences
 * of the context that ContextHolder holds.
 */
package app.account.model.data.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.plugin.lib.internal.context.ContextHolder;

/**
 * The app's key-value store (its default shared preferences).
 */
public class PrefsStore {

    /**
     * The preferences are looked up again on every read rather than kept, so each call uses
     * whatever context the holder has at that moment.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.getHolder().getContext());
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
