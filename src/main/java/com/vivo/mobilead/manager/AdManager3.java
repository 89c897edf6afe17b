package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * 持有广告SDK的应用上下文（由 VivoAdManager.init 设置）
 */
public class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();
    private volatile Context context;

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
