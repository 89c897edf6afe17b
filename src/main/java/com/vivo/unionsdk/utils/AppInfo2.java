/*
 * Static helpers that gather device and app identifiers for the SDK's requests. getAndroidId and
 * getAppFlag read the context from SdkHelper and return an empty string when it is null. The OAID,
 * VAID and AAID come from MiitHelper.getIdInfo. getDeviceSerial returns Build.UNKNOWN whatever
 * context it is given.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app identity values the SDK sends with its requests.
 */
public class AppInfo2 {
    public static String getImei() {
        // the IMEI is not readable by apps on current Android
        return "";
    }

    public static String getOaid() {
        return MiitHelper.getIdInfo().getOaid();
    }

    public static String getAndroidId() {
        Context context = SdkHelper.getContext();
        // An empty string here means only that there was no context; Settings.Secure.getString can
        // itself return null.
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppFlag() {
        Context context = SdkHelper.getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppInfo(Context context) {
        // Joins the package name and version with an underscore, so a package "com.example.game"
        // that AppUtils reports at "1.2" gives "com.example.game_1.2".
        return context.getPackageName() + "_" + AppUtils.getAppVersion(context, context.getPackageName());
    }

    public static String getAppVersion(Context context) {
        return AppUtils.getAppVersion(context, context.getPackageName());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceSerial(Context context) {
        return Build.UNKNOWN;
    }

    public static MiitHelper.DeviceIds getMiitIds(Context context) {
        // Copies the three ids into a fresh DeviceIds rather than returning the IdInfo itself.
        MiitHelper.DeviceIds ids = new MiitHelper.DeviceIds();
        MiitHelper.IdInfo info = MiitHelper.getIdInfo();
        ids.oaid = info.oaid;
        ids.vaid = info.vaid;
        ids.aaid = info.aaid;
        return ids;
    }

    public static MiitHelper.IdInfo getMiitInfo(Context context) {
        return MiitHelper.getIdInfo();
    }
}
