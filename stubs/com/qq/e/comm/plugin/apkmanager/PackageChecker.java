// Stand-in for the ad plugin's package checker (one class for the three names its callers use).
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {
    public static final PackageChecker instance = new PackageChecker();

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static Object check(Context context, String packageName) {
        return isInstalled(context, packageName) ? 1 : 0;
    }
}
