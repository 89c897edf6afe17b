/*
 * Keeps server config values as strings in one private SharedPreferences file, read one key at a
 * time with a default and written in batches.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The config values fetched from the server, kept on the device.
 */
public class LocalStore {
    private final SharedPreferences prefs;

    public LocalStore(Context context) {
        prefs = context.getSharedPreferences("union_sdk_remote_config", Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public void save(Map values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object entry : values.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Keys and values are stored as their String.valueOf text; a null value is put as
            // null, which SharedPreferences treats as removing that key.
            editor.putString(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
