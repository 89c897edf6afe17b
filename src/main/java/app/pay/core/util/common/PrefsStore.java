/*
 * Reads strings from the default shared preferences of the host context that ContextProvider
 * supplies.
 */
package app.pay.core.util.common;

import android.preference.PreferenceManager;

import app.pay.core.core.util.ContextProvider;

/**
 * The app's key-value store (its default shared preferences).
 */
public class PrefsStore {

    /**
     * Looks the preferences up on every call; a missing key returns defaultValue.
     */
    public static String getString(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(ContextProvider.getHost().getContext())
                .getString(key, defaultValue);
    }
}
