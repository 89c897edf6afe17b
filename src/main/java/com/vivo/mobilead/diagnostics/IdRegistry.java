/*
 * Checks ContentProviderIdFetcher first and ReflectIdFetcher second, hands the callback to the
 * first that is supported and stops there; if neither is supported, it calls onFailure with an
 * IdException. The array order sets the priority.
 */
package com.vivo.mobilead.diagnostics;

import android.content.Context;

import com.vivo.mobilead.id.reflect.ContentProviderIdFetcher;
import com.vivo.mobilead.id.reflect.ReflectIdFetcher;

/**
 * 获取匿名标识的方式登记：使用设备支持的第一种方式
 */
public final class IdRegistry {

    public static void requestId(Context context, IdCallback callback) {
        IdProvider[] providers = {new ContentProviderIdFetcher(context), new ReflectIdFetcher(context)};
        for (IdProvider provider : providers) {
            if (provider.isSupported()) {
                provider.fetchId(callback);
                return;
            }
        }
        callback.onFailure(new IdException("no way to get the anonymous id is supported on this device"));
    }
}
