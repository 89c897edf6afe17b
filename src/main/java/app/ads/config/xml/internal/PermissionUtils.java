/*
 * Wraps Android permission checks and requests. hasPermissions succeeds only when each named
 * permission is granted, checking through ContextCompat on API 23 and above and through
 * PackageManager below. isPermissionDeclared scans the permissions the package requests in its
 * manifest instead of their grant state.
 */
package app.ads.config.xml.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            try {
                // Uses request code 1, and any exception from the request is swallowed so the
                // caller sees no failure.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception e) {
            }
        }
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list returns true, since no permission fails the check.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionDeclared(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            for (String perm : permissions) {
                // Matches by substring, so a shorter name can match a longer declared one, e.g.
                // "CAMERA" matches "android.permission.CAMERA".
                if (perm.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
