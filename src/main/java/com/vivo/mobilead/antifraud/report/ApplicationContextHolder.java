package com.vivo.mobilead.antifraud.report;

import android.content.Context;

// The anti-fraud module's application context and the device id it last resolved.
public final class ApplicationContextHolder {
    public static Context context;
    public static String cachedId;
}
