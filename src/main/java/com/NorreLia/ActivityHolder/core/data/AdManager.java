/*
 * Keeps one JSON record per download URL in a private preferences file and builds it up one key at
 * a time. Every write goes through update, which reads the stored record, sets a key and saves the
 * whole object back under the URL, so the fields written by addDownload, log and addFile add up.
 */
package com.NorreLia.ActivityHolder.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/** The downloads' records, one JSON object per URL: name, remark, task, type, progress and file. */
public class AdManager {
    private static AdManager instance;
    private final SharedPreferences prefs;

    private AdManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * A missing entry, or text that is not a JSON object, yields an empty record, so the next
     * write starts a fresh one.
     */
    private synchronized JSONObject get(String url) {
        try {
            return new JSONObject(prefs.getString(url, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Synchronized together with get, so within this instance two writers cannot both read the old
     * record and lose a key; apply saves asynchronously.
     */
    private synchronized void update(String url, String key, Object value) {
        JSONObject record = get(url);
        try {
            record.put(key, value);
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(url, record.toString()).apply();
    }

    public void addDownload(String name, String remark, String url, int taskId, int type) {
        update(url, "name", name);
        update(url, "remark", remark);
        update(url, "taskId", taskId);
        update(url, "type", type);
    }

    public void log(int progress, String url) {
        update(url, "progress", progress);
    }

    public void addFile(File file, String url) {
        update(url, "file", file.getAbsolutePath());
    }
}
