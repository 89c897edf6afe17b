package com.sdk;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Tells whether a fetched config result is usable: a JSON object or array.
 */
public class StringChecker {

    public static boolean check(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            Object value = new JSONTokener(result).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }
}
