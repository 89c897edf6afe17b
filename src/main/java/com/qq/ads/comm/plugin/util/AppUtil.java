/*
 * Reads facts about the host app from the Android PackageManager and ApplicationInfo: the size of
 * its installed package file, whether an intent built from two string constants resolves to an
 * activity in its own package, and whether it carries the system flag. The methods are static and
 * stateless, and each returns 0 or false when the context is null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class AppUtil {
    public static long getApkSize(Context context) {
        if (context != null) {
            try {
                // sourceDir is the path of the installed package file, and File.length() gives its
                // size in bytes. Any exception, such as NameNotFoundException, is logged here and
                // then falls through to return 0.
                return new File(context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir).length();
            } catch (Exception e) {
                Logger.logFormat(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 178) + e.getMessage(), new Object[0]);
            }
        }
        return 0;
    }

    // true if the intent resolves to an activity of this app's own package
    public static boolean isSelfResolvedActivity(Context context) {
        boolean selfResolved = false;
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;
            if (!TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 138));
                intent.addCategory(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 232));
                // With flags 0, resolveActivity returns the best match or null. The result stays
                // false when nothing resolves or the match has no activity info.
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
                if (resolveActivity != null) {
                    ActivityInfo activityInfo = resolveActivity.activityInfo;
                    if (activityInfo != null) {
                        selfResolved = packageName.equals(activityInfo.packageName);
                    }
                }
            }
        }
        return selfResolved;
    }

    public static boolean isSystemApp(Context context) {
        // FLAG_SYSTEM is set on apps installed in the system image. A null context yields false.
        return (context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0) ? false : true;
    }
}
