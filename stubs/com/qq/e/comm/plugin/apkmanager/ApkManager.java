// Stand-in for the ad plugin's APK download manager: no downloads here; the status of an
// app is its install state (1 = installed, 0 = not).
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTADManager;

public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();
    private boolean started;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public int getApkStatus(String packageName) {
        return PackageChecker.isInstalled(GDTADManager.getInstance().getAppContext(), packageName) ? 1 : 0;
    }

    public void start() {
        started = true;
    }
}
