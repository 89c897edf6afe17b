package com.vivo.mobilead.testutil;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the ad SDK as the app does; the device has its external storage (Environment needs it). */
public class AdSdk {

    public static Application start() {
        Application application = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        VivoAdManager.getInstance().init(application, new VAdConfig.Builder().setMediaId("media").build(), null);
        return application;
    }
}
