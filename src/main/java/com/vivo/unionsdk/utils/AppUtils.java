package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Device key and the account cookies the platform keeps per target.
 */
public class AppUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("union_cookies", Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String decryptCookie(Context context, String target) {
        return prefs(context).getString(target, null);
    }

    public static boolean checkCookie(Context context, String target, String cookie) {
        String stored = decryptCookie(context, target);
        return !TextUtils.isEmpty(stored) && stored.equals(cookie);
    }

    public static void clearCookie(Context context, String target) {
        prefs(context).edit().remove(target).apply();
    }
}
