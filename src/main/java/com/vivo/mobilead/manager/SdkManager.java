/*
 * Passes the context lookup to AdManager and the app id lookup to ConfigManager, and
 * VivoAdManager.init writes the values both of them return.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.util.ConfigManager;

/**
 * SDK的上下文与应用id（媒体id）
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AdManager.getInstance().getContext();
    }

    public String getAppId() {
        return ConfigManager.getInstance().getMediaId();
    }
}
