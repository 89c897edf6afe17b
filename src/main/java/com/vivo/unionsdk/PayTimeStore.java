/*
 * A process-wide singleton over the private SharedPreferences file union_pay_time. It is created
 * once from the application context, and later context arguments are ignored.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored window size, session id and pay times.
 */
public class PayTimeStore {
    private static PayTimeStore instance;
    private final SharedPreferences prefs;

    private PayTimeStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_pay_time", Context.MODE_PRIVATE);
    }

    public static synchronized PayTimeStore getInstance(Context context) {
        if (instance == null) {
            instance = new PayTimeStore(context);
        }
        return instance;
    }

    /**
     * Returns a new two-item array, width then height, with 0 for any value never saved.
     */
    public int[] getTimes() {
        return new int[]{prefs.getInt("width", 0), prefs.getInt("height", 0)};
    }

    public void saveTimes(int width, int height) {
        prefs.edit().putInt("width", width).putInt("height", height).apply();
    }

    public String getSessionId() {
        return prefs.getString("session", null);
    }

    /**
     * Returns the stored time as decimal text, or "0" when none was saved.
     */
    public String getPayTime() {
        return String.valueOf(prefs.getLong("last_pay", 0L));
    }

    /**
     * Uses apply, so the write lands in memory at once and on disk later.
     */
    public void saveLastPayTime(long time) {
        prefs.edit().putLong("last_pay", time).apply();
    }
}
