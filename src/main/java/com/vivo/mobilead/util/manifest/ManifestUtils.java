/*
 * Static manifest queries used by ManifestChecker. One resolves an explicit intent to confirm an
 * activity is registered in the app's own package. Another walks a fixed permission list, throwing
 * for any permission the manifest does not request, and on Android M and above only logging one
 * that is declared but not granted.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import protect.strings.strings.decoder.decoder.StringDecoder2;
import protect.strings.strings.decoder.decoder.AdCallback;

public class ManifestUtils {
    private static String TAG = "CheckManifestUtils";

    /**
     * 判断是否注册自定义Activity
     */
    public static boolean checkActivityDeclared(Context paramContext, String className) {
        Intent localIntent = new Intent();
        PackageManager localPackageManager = paramContext.getPackageManager();
        localIntent.setClassName(paramContext.getPackageName(), className);
        // Resolves the explicit component with flags 0; a null result means the class is not
        // registered, which is treated as fatal.
        ResolveInfo localResolveInfo = localPackageManager.resolveActivity(localIntent, 0);
        if (localResolveInfo == null) {
            Log.i(TAG, className + AdCallback.decode(new byte[0], 74));
            throw new IllegalStateException(StringDecoder2.decode(new byte[0], 228) + className + AdCallback.decode(new byte[0], 158));
        }
        return true;
    }

    /**
     * 判断权限是否注册
     */
    public static void checkPermissions(Context paramContext) {
        PackageManager packageManager = paramContext.getPackageManager();
        String packageName = paramContext.getPackageName();
        String[] permissionArray = RequiredPermissions.PERMISSIONS;
        for (String permission : permissionArray) {
            // hasPermission checks the manifest's requested list, not whether the user granted it;
            // the grant check below runs only for declared permissions.
            boolean hasPermission = hasPermission(permission, paramContext);
            if (!hasPermission) {
                LogUtil.log(TAG, AdCallback.decode(new byte[0], 30));
                throw new IllegalStateException(StringDecoder2.decode(new byte[0], 97) + permission + AdCallback.decode(new byte[0], 48));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime grants exist only from M on; below it a declared permission is granted
                // at install, so no check is made.
                boolean hasPermGiven = (PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(permission, packageName));
                if (!hasPermGiven) {
                    LogUtil.log(TAG, StringDecoder2.decode(new byte[0], 172) + permission);
                }
            }
        }
    }

    /**
     * 判断是否拥有指定权限
     */
    public static boolean hasPermission(String permission, Context context) {
        String packName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none; that case, and any
            // lookup exception, yields false.
            String[] permissionArray = packageInfo.requestedPermissions;
            if (permissionArray != null) {
                for (String p : permissionArray) {
                    if (p.equals(permission)) {
                        return true;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
