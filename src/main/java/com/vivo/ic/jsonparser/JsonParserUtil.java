/*
 * Null-tolerant readers over org.json that return defaults instead of throwing when a key is
 * absent.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从JSONObject中取值，缺少或类型不符时返回默认值
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        // isNull is true for both an absent key and an explicit JSON null, so both give an empty
        // string rather than the text "null".
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        if (json == null || key == null) {
            return 0;
        }
        // optInt also converts numeric strings, so "12" gives 12; anything else gives 0.
        return json.optInt(key, 0);
    }

    public static float getFloat(String key, JSONObject json) {
        if (json == null || key == null) {
            return 0;
        }
        return (float) json.optDouble(key, 0);
    }

    /**
     * Objects and arrays come back null, not empty, when they are absent or of another type.
     */
    public static JSONObject getObject(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONArray(key);
    }
}
