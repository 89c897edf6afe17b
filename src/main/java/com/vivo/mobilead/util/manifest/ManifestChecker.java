/*
 * Checks the host app's manifest for SDK integration. checkAll verifies declared permissions, then
 * a required activity, then an integer meta-data value, and any failing check throws
 * IllegalStateException, so later checks never run. The stateless instance is a lazily created,
 * double-checked singleton.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

import protect.strings.strings.decoder.decoder.StringDecoder2;
import protect.strings.strings.decoder.decoder.AdCallback;

public class ManifestChecker {
    private ManifestChecker() {

    }

    private volatile static ManifestChecker instance;

    public static ManifestChecker getInstance() {
        if(instance == null) {
            synchronized(ManifestChecker.class) {
                if(instance == null) {
                    instance = new ManifestChecker();
                }
            }
        }
        return instance;
    }

    /**
     *
     * sdk版本检查
     */
    private void checkMetaData(Context context) {
        int sdkVersion = -1;
        boolean sdkVersionError = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Example: a missing key reads as the default 0, and 0 differs from 6100, so the check
            // below throws. A null metaData bundle instead throws NullPointerException here, which
            // the catch turns into a logged, passing result.
            sdkVersion = appInfo.metaData.getInt(AdCallback.decode(new byte[0], 52), 0);
            LogUtil.log(AdCallback.decode(new byte[0], 2),
                    StringDecoder2.decode(new byte[0], 70) + sdkVersion);
        } catch (Exception e) {
            sdkVersionError = true;
            LogUtil.log(AdCallback.decode(new byte[0], 70), StringDecoder2.decode(new byte[0], 113));
        }

        // only a readable version that differs from the expected one is rejected
        if (!sdkVersionError && sdkVersion != 6100) {
            LogUtil.log(AdCallback.decode(new byte[0], 48),
                    AdCallback.decode(new byte[0], 46));
            throw new IllegalStateException(AdCallback.decode(new byte[0], 255));
        }
    }

    /**
     * 权限检查
     */
    public void checkPermissions(Context context) {
        ManifestUtils.checkPermissions(context);
    }

    /**
     * 静态代码检查
     */
    public void checkAll(Context context) {
        checkPermissions(context);
        hasActivity(context);
        checkMetaData(context);
    }

    /**
     * activity注册检查
     */
    public boolean hasActivity(Context context) {
        // checkActivityDeclared never returns false, so this either returns true or throws.
        return ManifestUtils.checkActivityDeclared(context,
                StringDecoder2.decode(new byte[0], 83));
    }
}
