/*
 * Wraps a JSONObject so callers can build or parse parameters without handling JSONException. Each
 * put overload returns this so calls can be chained, and quietly skips entries with an empty key.
 * Every constructor falls back to an empty object on null, blank or unparsable input, so getJson
 * and toString never see a null json.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class JsonParams {
    private JSONObject json;

    public JsonParams() {
        this.json = new JSONObject();
    }

    /**
     * Skips a null value as well as an empty key. A String whose static type is Object comes here,
     * so an empty string is kept.
     */
    public JsonParams put(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key) && value != null) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Chosen at compile time for String arguments; it also drops empty strings, so put("k", "")
     * leaves the object unchanged.
     */
    public JsonParams put(String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Primitive values are always written when the key is non-empty, 0 included; a repeated key
     * replaces the earlier value.
     */
    public JsonParams put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonParams put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }

    /**
     * Null, whitespace-only text and text whose lower-cased form equals one fixed string all give
     * an empty object. Text that is not valid JSON is printed and also gives an empty object.
     */
    public JsonParams(String jsonText) {
        try {
            if (jsonText == null || jsonText.trim().isEmpty() || jsonText.toLowerCase().equals(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 135))) {
                this.json = new JSONObject();
            } else {
                this.json = new JSONObject(jsonText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    /**
     * Keeps the given object itself, so later puts through this wrapper change the caller's object
     * too.
     */
    public JsonParams(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.json = new JSONObject();
        } else {
            this.json = jsonObject;
        }
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
