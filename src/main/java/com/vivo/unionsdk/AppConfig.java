/*
 * A process-wide store of SDK settings in the private SharedPreferences file union_sdk_config.
 * getInstance creates it once, and of and getConfig return that same object, ignoring every later
 * context argument. Writes use apply, so they reach memory at once and disk in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: channel, flags, sync times, ids.
 */
public class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        // Keeping only the application context means the singleton never holds an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads racing on first use still get one instance.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public static AppConfig of(Context context) {
        return getInstance(context);
    }

    public static AppConfig getConfig(Context context) {
        return getInstance(context);
    }

    /**
     * Unset keys read as false here, while isEnabled lets the caller choose the default.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isEnabled(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Unset values read as null for channel, uuid and device token, and as 0 for channel state and
     * sync time.
     */
    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getChannelState() {
        return prefs.getInt("channel_state", 0);
    }

    public void setChannelState(int state) {
        prefs.edit().putInt("channel_state", state).apply();
    }

    public long getLastSyncTime() {
        return prefs.getLong("last_sync", 0L);
    }

    public void setLastSyncTime(long time) {
        prefs.edit().putLong("last_sync", time).apply();
    }

    public String getStoredUuid() {
        return prefs.getString("uuid", null);
    }

    public void setStoredUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    public String getDeviceToken() {
        return prefs.getString("device_token", null);
    }
}
