/*
 * Holds a silent flag with no setter, so it stays false, and forwards version-code lookups to
 * AppUtils.getVersionCode.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public class PackageUtils {
    private static boolean silent = false;

    public static boolean isSilent() {
        return silent;
    }

    public static int getVersionCode(Context context, String packageName) {
        return AppUtils.getVersionCode(context, packageName);
    }
}
