/*
 * Static helpers for the analytics device facts; those that use preferences read the default
 * preferences of the context ContextHolder holds, and return "" or do nothing while it holds none.
 * The install id is made lazily by getOrComputeId and cached in a static field, which
 * getCachedDeviceId and getStoredKeyedValue read as is and the MD5 helper computes if needed.
 */
package com.appcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.plugin.lib.internal.context.ContextHolder;

/**
 * Device facts that analytics events carry: an install id (a random UUID kept in the app's
 * preferences; no hardware id is read), the device model and the saved channel string.
 * No Wi-Fi name is read.
 */
public class DeviceInfo {

    /**
     * Null until getOrComputeId runs; this class never clears it afterwards.
     */
    private static String deviceId;

    private static SharedPreferences prefs() {
        Context context = ContextHolder.getHolder().getContext();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns "" rather than computing, so callers before the first getOrComputeId see an empty
     * id.
     */
    public static String getCachedDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Looks in the static cache, then the saved install_id, then makes and saves a random UUID.
     * With no context the UUID is still cached for this process but not saved, so a later run
     * makes a new one.
     */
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

    /**
     * 32 lowercase hex characters of the MD5 of the install id, or "" if MD5 is unavailable.
     */
    public static String getHashedDeviceCode2() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(getOrComputeId().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    // The install's extra facts, kept as one JSON object in the preferences.
    public static void putJsonValue(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(prefs.getString("install_facts", "{}"));
            json.put(key, value);
            prefs.edit().putString("install_facts", json.toString()).apply();
        } catch (JSONException e) {
            // A stored value that no longer parses is replaced by an empty object, and the key
            // being written is dropped as well.
            prefs.edit().putString("install_facts", "{}").apply();
        }
    }

    public static String getStoredValue() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString("install_facts", "{}");
    }

    public static String loadStoredValue() {
        SharedPreferences prefs = prefs();
        // The first-start time in epoch milliseconds as text, or "0" before scheduleDelayedCheck
        // has stored it.
        return prefs == null ? "" : String.valueOf(prefs.getLong("first_start", 0));
    }

    public static String getStoredKeyedValue() {
        // Uses the cached id, so before getOrComputeId runs a model "X1" gives "X1:".
        return getKeyPrefix() + ":" + getCachedDeviceId();
    }

    // Records when the install was first checked, once.
    public static void scheduleDelayedCheck() {
        SharedPreferences prefs = prefs();
        // contains keeps the first stored time; later calls leave it as it is.
        if (prefs != null && !prefs.contains("first_start")) {
            prefs.edit().putLong("first_start", System.currentTimeMillis()).apply();
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, e.g. {1, -1} gives "01ff"; null
                // gives "".
                hex.append(String.format("%02x", b & 0xff));
            }
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing character is dropped, so "abc" gives the single byte 0xab. Null gives an
        // empty array, and non-hex digits make parseInt throw NumberFormatException.
        int n = hex == null ? 0 : hex.length() / 2;
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
