/*
 * Process-wide holder of the SDK's application context, its version code and its settings file,
 * plus a helper that wraps a JSON data object in an AdResponse. setContext writes the context, and
 * getSettings and getContext read it. setContext must therefore run with a non-null context before
 * settings are read.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.model.AdResponse;

import org.json.JSONObject;

/**
 * SDK版本与SDK的本地设置；持有广告SDK的应用上下文（由 VivoAdManager.init 设置）
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final int SDK_VERSION_CODE = 6100;
    private volatile Context context;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so no Activity is held alive by this singleton
        // after its screen ends.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public AdResponse parseAdResponse(JSONObject data) {
        return data == null ? null : new AdResponse(data);
    }

    public static SharedPreferences getSettings() {
        Context context = INSTANCE.getContext();
        return context.getSharedPreferences("vivo_mobilead_settings", Context.MODE_PRIVATE);
    }

    // 6100 -> 6.1.0.0
    public String getVersionName() {
        String code = String.valueOf(SDK_VERSION_CODE);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            if (i > 0) {
                builder.append('.');
            }
            builder.append(code.charAt(i));
        }
        return builder.toString();
    }
}
