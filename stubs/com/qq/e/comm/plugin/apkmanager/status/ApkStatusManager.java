// Stand-in for the ad plugin's APK status store: 1 = installed, 0 = not.
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.PackageChecker;

public class ApkStatusManager {
    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName) ? 1 : 0;
    }
}
