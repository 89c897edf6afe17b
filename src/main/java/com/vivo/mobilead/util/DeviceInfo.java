/*
 * A lazily created singleton that reads device details on each call rather than caching them.
 * Screen metrics, orientation and locale therefore follow configuration changes. The network and
 * operator lookups turn any failure into 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备信息：屏幕、网络、运营商、机型、语言与地区
 */
public class DeviceInfo {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    // 1 竖屏，2 横屏
    public int getOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    // 0 无网络，1 WIFI，2 移动网络，3 其他
    public int getNetworkType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No connectivity service, no active network, or a network that is not yet connected
            // all count as 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Connected networks other than Wi-Fi and mobile, such as Ethernet, give 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            // Any exception, for example from a missing permission, is reported as no network.
            return 0;
        }
    }

    // 运营商的MCC+MNC，未知为0
    public int getOperatorType() {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager == null ? null : manager.getSimOperator();
            // The operator digits are parsed as one number, so "12345" gives 12345 and a leading
            // zero is lost. Non-numeric text throws and falls back to 0.
            return operator == null || operator.isEmpty() ? 0 : Integer.parseInt(operator);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public String getFunnyIme() {
        return "";
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    // OAID是否可用：0 不可用，1 可用
    public int getOaidStatus() {
        // This relies on ConfigManager turning a null OAID into "".
        return ConfigManager.getInstance().getOaid().isEmpty() ? 0 : 1;
    }
}
