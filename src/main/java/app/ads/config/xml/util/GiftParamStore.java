/*
 * Static wrapper around one private SharedPreferences file, plus helpers that store string maps as
 * JSON. init(Context) must run before any other method, since every accessor dereferences prefs.
 * The typed getters and setters prefix each key with a category and save synchronously with
 * commit(), while the set and map helpers use the raw key and save asynchronously with apply().
 */
package app.ads.config.xml.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.util.crypt.StringDecoder;

public class GiftParamStore {
    public static SharedPreferences prefs;

    /**
     * Only the first call opens the file; later calls, even with another Context, keep the first
     * instance.
     */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 135), Context.MODE_PRIVATE);
        }
    }

    /**
     * No separator is added, so ("ab", "c") and ("a", "bc") both map to "abc" and share one entry.
     */
    public static String prefKey(String category, String key) {
        return category + key;
    }

    public static boolean contains(String category, String key) {
        return prefs.contains(prefKey(category, key));
    }

    public static String getString(String category, String key, String def) {
        return prefs.getString(prefKey(category, key), def);
    }

    public static void putString(String category, String key, String value) {
        prefs.edit().putString(prefKey(category, key), value).commit();
    }

    public static boolean getBoolean(String category, String key, boolean def) {
        return prefs.getBoolean(prefKey(category, key), def);
    }

    public static void putBoolean(String category, String key, boolean value) {
        prefs.edit().putBoolean(prefKey(category, key), value).commit();
    }

    public static int getInt(String category, String key, int def) {
        return prefs.getInt(prefKey(category, key), def);
    }

    public static void putInt(String category, String key, int value) {
        prefs.edit().putInt(prefKey(category, key), value).commit();
    }

    public static long getLong(String category, String key, long def) {
        return prefs.getLong(prefKey(category, key), def);
    }

    public static void putLong(String category, String key, long value) {
        prefs.edit().putLong(prefKey(category, key), value).commit();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public static void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /**
     * Each value is read with getString, so numbers and booleans come back as text; on malformed
     * JSON the error is printed and whatever entries were read so far are returned.
     */
    public static HashMap<String, String> parseMap(String jsonStr) {
        HashMap<String, String> linkedHashMap = new HashMap<>();
        try {
            JSONObject object = new JSONObject(jsonStr);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                linkedHashMap.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return linkedHashMap;
    }

    /**
     * If building the JSON throws, the error is printed and the editor is still applied, leaving
     * this key unchanged.
     */
    public static <K, V> void putMap(String key, Map<K, V> value) {
        SharedPreferences.Editor edit = prefs.edit();
        try {
            edit.putString(key, new JSONObject(value).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.apply();
    }

    /**
     * Expects a two-level object whose inner values are parsed by parseMap, so a category holding
     * non-object text yields an empty inner map. Returns null when the key is absent or empty, but
     * a possibly partial map on a parse error.
     */
    public static HashMap<String, HashMap<String, String>> getJsonMap(String key) {
        String jsonStr = prefs.getString(key, "");
        if (jsonStr.length() > 0) {
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
            try {
                JSONObject object = new JSONObject(jsonStr);
                Iterator<String> categories = object.keys();
                while (categories.hasNext()) {
                    String category = categories.next();
                    map.put(category, parseMap(object.getString(category)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return map;
        }
        return null;
    }

}
