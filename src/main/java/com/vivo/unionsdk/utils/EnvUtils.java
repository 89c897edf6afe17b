/*
 * Reports the app's package name as the environment name and the default locale's country code,
 * which can be an empty string.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import java.util.Locale;

public class EnvUtils {
    public static String getEnvName(Context context) {
        return context.getPackageName();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }
}
