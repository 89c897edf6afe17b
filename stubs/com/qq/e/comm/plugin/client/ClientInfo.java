// Stand-in for the ad plugin's client info (OS level and device model).
package com.qq.e.comm.plugin.client;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    public static Object get() {
        JSONObject json = new JSONObject();
        try {
            json.put("os", Build.VERSION.SDK_INT).put("model", Build.MODEL);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
