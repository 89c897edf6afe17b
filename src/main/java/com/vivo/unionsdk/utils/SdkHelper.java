package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * Keeps the application context for the SDK's static helpers.
 */
public class SdkHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
