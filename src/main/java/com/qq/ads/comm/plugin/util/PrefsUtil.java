/*
 * Typed wrappers over one private SharedPreferences file, named by a string constant and reached
 * through GDTADManager's app context on every call. Getters return the given default when the key
 * is missing. Setters write through apply(), which updates the in-memory copy at once and persists
 * in the background, so a read right after a put sees the new value. The app context must be set
 * before any call.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class PrefsUtil {
    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    /**
     * Each put gets a fresh editor, so every value is applied on its own rather than batched.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    private static SharedPreferences getPreferences() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 35), Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }
}
