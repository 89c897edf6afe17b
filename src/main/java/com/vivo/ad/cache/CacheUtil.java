/*
 * Reports the usable space of the app cache directory in whole megabytes, as a string; for
 * example, 1,572,864 bytes gives "1".
 */
package com.vivo.ad.cache;

import android.content.Context;

/**
 * 请求里携带的缓存信息：应用缓存目录的可用空间（MB）
 */
public class CacheUtil {

    public static String getCacheInfo(Context context) {
        return String.valueOf(context.getCacheDir().getUsableSpace() / (1024 * 1024));
    }
}
