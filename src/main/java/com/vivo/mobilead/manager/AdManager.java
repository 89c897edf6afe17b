package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK版本与SDK的本地设置
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final int SDK_VERSION_CODE = 6100;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getSettings() {
        Context context = AdManager3.getInstance().getContext();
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
