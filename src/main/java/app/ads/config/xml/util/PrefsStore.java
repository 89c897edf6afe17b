/*
 * Wraps one multi-process MMKV instance as a static key-value store whose getters and setters all
 * go through getMMKV. Call init before any other method: it initializes MMKV only if no root
 * directory is set yet and migrates old data on the first call. The migration either copies a
 * single int out of the default MMKV or imports a SharedPreferences file, then writes a boolean
 * marker.
 */
package app.ads.config.xml.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.config.xml.xml.StringDecoder;
import app.config.config.xml.xml.TextDecoder;

import com.tencent.mmkv.MMKV;

public final class PrefsStore {
    private static boolean initialized;
	/**
	 * Built once, when the class loads, so every getMMKV call opens the same instance ID.
	 */
	private final static String mmkvId = new String(xorDecode(new byte[]{},(29)));

    private PrefsStore() {
    }
    /**
     * Runs only when the stored int is 0 and the boolean is false. Which branch runs depends on
     * whether an int in the default MMKV is 0.
     */
    private static void migrate(Context context) {
        if (getInt(StringDecoder.decode(new byte[]{}, 104), 0) == 0 && !getBoolean(TextDecoder.decode(new byte[]{}, 237), false)) {
            if (MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 206), 0) == 0) {
                int val = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 186), 0);
                putInt(StringDecoder.decode(new byte[]{}, 200), val);
            } else {
                SharedPreferences sf = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 167), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(
                        sf
                );
            }
            putBoolean(TextDecoder.decode(new byte[]{}, 82), true);
        }
    }
	/**
	 * A non-empty array is decoded in place, walking backward so that each byte is XORed with its
	 * predecessor before that predecessor changes. For example, [a, b^a] becomes [a^key, b].
	 */
	private static byte[] xorDecode(byte[] arrs, Integer key) {
		if (arrs.length == 0) return ad.base.base.channel.channel.StringDecoder.token("PrefsStore", arrs, key).getBytes();
		for (int i = arrs.length - 1; i > 0; i--) arrs[i] ^= arrs[i - 1];
		arrs[0] ^= key;
		return arrs;
	}
    
    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrate(context);
        } 
        // Sits outside the guard, so SessionCounter is initialized again on every call to init.
        SessionCounter.getInstance().init();
        initialized = true;
    }

    
    /**
     * Looks the instance up again on every call, and MULTI_PROCESS_MODE lets other processes share
     * the same data.
     */
    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }


    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    /**
     * Removes every key in this instance, including the migration marker.
     */
    public static void clear() {
        getMMKV().clearAll();
    }
}
