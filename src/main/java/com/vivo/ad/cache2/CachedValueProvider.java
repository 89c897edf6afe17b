/*
 * Decides on each call whether the cached value can be returned or a new one must be requested, by
 * comparing the cache age in seconds with the max age and the refresh interval. A missing or
 * expired value is replaced at once by a new request id from RemoteSyncer, whose remote sync runs
 * in the background. Otherwise the cached value is returned, and once the refresh interval has
 * passed the update time is also reset to now.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import strguard.runtime.runtime.decoder.decoder.StringDecoder2;
import strguard.runtime.runtime.decoder.decoder.AdCallback;

/**
 * 对外提供的公共API
 */
public class CachedValueProvider {
    
    /**
     * Synchronized on the class, so concurrent callers check and refresh the cache one at a time.
     */
    public synchronized static String getOrRefresh(Context context, SharedPreferences externalPrefs) {
        
        CacheStore store = CacheStore.create(context, externalPrefs);
        
        // 当前时间戳
        long now = System.currentTimeMillis();
        
        // 取出缓存值及其写入时间
        String value = store.getCachedValue();
        // The default 0 when no time is stored makes the elapsed time the full epoch age, which
        // exceeds any default max age; abs also counts a clock set backwards as elapsed time.
        long lastUpdate = store.getLastUpdateTime();
        
        // 计算缓存的保留时长
        long elapsedSeconds = Math.abs(now - lastUpdate) / 1000;
        
        // 缓存过期、属性值尚未设置，必须重新获取
        if (TextUtils.isEmpty(value) || elapsedSeconds > store.getMaxAge()) {
            // Example with the default ages: 30000 s elapsed exceeds 28800 and forces a new id
            // here, while 18000 s falls to the next branch, which keeps the value and only
            // rewrites the time.
            String requestId = RemoteSyncer.fetchAsync(context, store, now);

            if (DebugLog.enabled) {
                String message = StringDecoder2.decode(new byte[]{}, 102) + requestId +
                        AdCallback.decode(new byte[]{}, 80) + lastUpdate +
                        StringDecoder2.decode(new byte[]{}, 38) + store.getMaxAge();
                DebugLog.info(AdCallback.decode(new byte[]{}, 235), message);
            }

            return requestId;
        } else if (elapsedSeconds > store.getRefreshInterval()) {
            // 超过刷新时间只更新 lastUpdate 时间戳，仍返回缓存值
            store.saveLastUpdate(now);

            if (DebugLog.enabled) {
                String message = AdCallback.decode(new byte[]{}, 75) + value +
                        AdCallback.decode(new byte[]{}, 233) + lastUpdate +
                        StringDecoder2.decode(new byte[]{}, 49) + store.getRefreshInterval();
                DebugLog.info(StringDecoder2.decode(new byte[]{}, 149), message);
            }
            return value;
        } else {

            if (DebugLog.enabled) {
                String message = AdCallback.decode(new byte[]{}, 36) + value +
                        AdCallback.decode(new byte[]{}, 185) + lastUpdate +
                        AdCallback.decode(new byte[]{}, 169) + store.getRefreshInterval();
                DebugLog.info(StringDecoder2.decode(new byte[]{}, 155), message);
            }
            return value;
        }
    }
}
