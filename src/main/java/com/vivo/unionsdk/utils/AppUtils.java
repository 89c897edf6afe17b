/*
 * Static helpers the SDK calls with a Context. They cover per-target cookies kept in the private
 * "union_cookies" preferences, package version and manifest meta-data lookups that fall back to -1
 * or "" when the PackageManager call fails, network, process and API-level checks, a process-wide
 * random UUID, and starting another app. The three cookie methods share the one preferences file
 * from prefs: a value stored under a target key is what decryptCookie returns, what checkCookie
 * compares and what clearCookie drops.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Device key and the account cookies the platform keeps per target; package, meta-data,
 * process and device helpers of the SDK.
 */
public class AppUtils {
    /**
     * The file is opened in MODE_PRIVATE, so its entries are keyed by target name and visible only
     * to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("union_cookies", Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * Returns the string stored under target as it is, or null when none was stored.
     */
    public static String decryptCookie(Context context, String target) {
        return prefs(context).getString(target, null);
    }

    /**
     * True only when a non-empty value is stored for target and equals cookie exactly, so a
     * missing or empty stored value fails even when cookie is also empty or null.
     */
    public static boolean checkCookie(Context context, String target, String cookie) {
        String stored = decryptCookie(context, target);
        return !TextUtils.isEmpty(stored) && stored.equals(cookie);
    }

    public static void clearCookie(Context context, String target) {
        // apply() writes to disk in the background, but reads in this process already see the
        // removal.
        prefs(context).edit().remove(target).apply();
    }

    /**
     * Random id made once by getUuid and never persisted, so each new process gets a different
     * one.
     */
    private static String uuid;

    /**
     * Null gives defaultValue; any other text is true only for "true" in any case, so "TRUE" gives
     * true and "yes" gives false.
     */
    public static boolean checkFlag(String value, boolean defaultValue) {
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    // versionCode of an installed package, -1 when it isn't installed
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            // NameNotFoundException for an absent package and any other failure both end here as
            // -1.
            return -1;
        }
    }

    /**
     * Same value as getVersionCode for the named package, so -1 when the package is absent.
     */
    public static int getRomVersion(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    /**
     * Ignores context and returns the device API level, e.g. 29 on Android 10.
     */
    public static int getRomVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Decimal string of the version code, so an absent package gives "-1" rather than an empty
     * string.
     */
    public static String getAppVersion(Context context, String packageName) {
        return String.valueOf(getVersionCode(context, packageName));
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // An empty string stands for a failed lookup of this app's own package info.
            return "";
        }
    }

    /**
     * Null when the lookup fails or the manifest declares no meta-data for the application.
     */
    private static Bundle getMetaBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any value type is turned into text with String.valueOf, e.g. an integer 100 gives "100"; a
     * missing key or bundle gives "".
     */
    public static String getMetaData(Context context, String key) {
        Bundle bundle = getMetaBundle(context);
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getIntMetaData(Context context, String key) {
        Bundle bundle = getMetaBundle(context);
        // Bundle.getInt returns -1 for a missing key and also for a key holding a non-int value
        // such as a string.
        return bundle == null ? -1 : bundle.getInt(key, -1);
    }

    public static int getMetaInt(Context context, String key) {
        return getIntMetaData(context, key);
    }

    /**
     * Returns "none" when there is no service, no active network, or the active one is not
     * connected; otherwise returns the type name the platform reports, such as "WIFI" or "MOBILE".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    /**
     * From Android 9 the platform call gives the name directly. Earlier releases scan the running
     * processes for this pid and return null when the list is missing or holds no match.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * synchronized so that two first callers can't each keep a different id; context is not used.
     */
    public static synchronized String getUuid(Context context) {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static boolean isDebugMode() {
        // Read at call time, so a change to LogUtils.isDebug shows here at once.
        return LogUtils.isDebug;
    }

    public static boolean isInternalBuild() {
        return false;
    }

    public static boolean isDeviceSupported() {
        // True on API 21 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // new mode: the platform switch is read from the server config (Android 10 on)
    public static boolean isNewMode() {
        // True on API 29 and later; no other input is consulted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Only the window's FLAG_FULLSCREEN bit counts; system UI visibility flags aren't checked.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killGame() {
        // Ends the current process at once, so code after this call and pending lifecycle
        // callbacks don't run.
        Process.killProcess(Process.myPid());
    }

    /**
     * Does nothing for a null activity or when the package has no launchable activity. Exceptions
     * from startActivity aren't caught.
     */
    public static void launch(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
