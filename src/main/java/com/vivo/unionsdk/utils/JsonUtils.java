/*
 * Null-tolerant reads from a JSONObject, each giving a fixed fallback when the object or key is
 * missing: null, "", false or -1.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

public class JsonUtils {
    public static String extractString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    public static String getOptString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    /**
     * The result is a boxed Boolean, and it is never null.
     */
    public static Boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static int getInt(JSONObject json, String key) {
        // Also -1 when the value can't be read as a number; a numeric string such as "5" is
        // coerced to 5.
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
