/*
 * Static entry point for device identifier queries. init builds one ProviderHelper from the
 * application context. Each getter passes a type code and the caller's package name to that
 * helper.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * 设备匿名标识：通过系统的 ContentProvider 读取 OAID、VAID 及其支持状态
 */
public class DeviceHelper {
    private static final int TYPE_OAID = 0;
    private static final int TYPE_VAID = 1;
    private static final int TYPE_STATUS = 3;

    private static ProviderHelper providerHelper;

    /**
     * Synchronized and idempotent: the first non-null context wins, and later calls are ignored.
     */
    public static synchronized void init(Context context) {
        if (providerHelper == null && context != null) {
            providerHelper = new ProviderHelper(context.getApplicationContext());
        }
    }

    public static String getOaid(Context context) {
        return query(context, TYPE_OAID);
    }

    public static String getVaid(Context context) {
        return query(context, TYPE_VAID);
    }

    public static String getSupportStatus(Context context) {
        return query(context, TYPE_STATUS);
    }

    private static String query(Context context, int type) {
        // Before init, or when given a null context, every getter returns null without querying.
        if (providerHelper == null || context == null) {
            return null;
        }
        return providerHelper.queryValue(type, context.getPackageName());
    }
}
