package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;
import com.vivo.mobilead.util.ObjectUtil;

// Whether the app's background data is restricted (the ad SDK's check, ObjectUtil.isRestricted).
public final class DeviceChecker {
    public static boolean isRestricted() {
        Context context = ApplicationContextHolder.context;
        return context != null && ObjectUtil.isRestricted(context);
    }
}
