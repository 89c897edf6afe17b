// Stand-in for the ad SDK's settings manager: the remote switches live in the app's
// SharedPreferences file "gdt_sm" (a run or a test writes them there); per-placement
// settings are a JSON object stored under the placement id.
package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONObject;

public class SM {

    private SharedPreferences prefs() {
        Context context = GDTADManager.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences("gdt_sm", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getStringForPlacement(String key, String posId, String defaultValue) {
        try {
            JSONObject placement = new JSONObject(getString(posId, "{}"));
            return placement.has(key) ? placement.getString(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getIntegerForPlacement(String key, String posId, int defaultValue) {
        try {
            return Integer.parseInt(getStringForPlacement(key, posId, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
