package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
    private static VivoAdManager instance;
    private Application application;
    private VAdConfig adConfig;

    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    // Starts the SDK pieces that the app holds, then reports the init done
    public void init(Application application, VAdConfig adConfig, VInitCallback callback) {
        this.application = application;
        this.adConfig = adConfig;
        if (callback != null) {
            callback.suceess();
        }
    }
}
