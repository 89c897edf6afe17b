/*
 * Keeps the server's limits in private SharedPreferences reached through
 * ApplicationContextHolder's context; without a context, writes are dropped and reads return -1.
 */
package com.vivo.mobilead.antifraud.report.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

// The limits that the id server sends, kept in the app's preferences.
public final class ConfigStore {
    private static final String PREFS = "vivo_antifraud_config";
    private static final String KEY_MAX_RETRIES = "maxRetries";
    private static final String KEY_RETRIES = "retries";
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = ApplicationContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setLimits(int maxRetries, int retries) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putInt(KEY_MAX_RETRIES, maxRetries).putInt(KEY_RETRIES, retries).apply();
        }
    }

    // The stored maximum of retries, -1 when the server sent none.
    public int getMaxRetries() {
        SharedPreferences prefs = prefs();
        // -1 marks no stored limit; ConfigManager returns no ServerConfig for any negative value.
        return prefs == null ? -1 : prefs.getInt(KEY_MAX_RETRIES, -1);
    }
}
