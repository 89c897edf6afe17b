package com.appcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.UUID;

import app.plugin.lib.internal.context.ContextHolder;

/**
 * Device facts that analytics events carry: an install id (a random UUID kept in the app's
 * preferences; no hardware id is read), the device model and the saved channel string.
 * No Wi-Fi name is read.
 */
public class DeviceInfo {

    private static String deviceId;

    private static SharedPreferences prefs() {
        Context context = ContextHolder.getHolder().getContext();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getCachedDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public static String getOrComputeId() {
        if (deviceId == null) {
            SharedPreferences prefs = prefs();
            deviceId = prefs == null ? null : prefs.getString("install_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                if (prefs != null) {
                    prefs.edit().putString("install_id", deviceId).apply();
                }
            }
        }
        return deviceId;
    }

    public static String getDeviceId() {
        return getOrComputeId();
    }

    public static String getKeyPrefix() {
        return Build.MODEL;
    }

    public static String getSavedString() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString("channel", "");
    }

    public static String getWifiSsid() {
        return "";
    }
}
