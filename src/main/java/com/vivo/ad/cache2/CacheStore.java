/*
 * Wraps one SharedPreferences instance to read and write a cached string value, its update time, a
 * refresh interval and a max age, which default to 4 and 8 hours in seconds. Instances come only
 * from create, which falls back to the shared PrefsProvider file when no preferences are passed.
 * Every write goes through apply, so it is queued asynchronously and not committed before the
 * method returns.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import strguard.runtime.runtime.decoder.decoder.StringDecoder2;
import strguard.runtime.runtime.decoder.decoder.AdCallback;

/**
 * 本地缓存的工具类，包含读取、保存值，以及更新读写时间等操作
 */
public class CacheStore {

    // SharedPreferences对象的保存，可以由外部传入，也可由内部创建
    @NonNull
    private SharedPreferences prefs;

    private CacheStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * A null bps selects the process-wide preferences from PrefsProvider, so every store built
     * without one shares a single file.
     */
    public static CacheStore create(Context context, @Nullable SharedPreferences bps) {
        SharedPreferences p = bps;
        if (bps == null) {
            p = PrefsProvider.getPrefs(context);
        }

        return new CacheStore(p);
    }

    /**
     * 获取刷新时间间隔
     */
    public long getRefreshInterval() {
        // The default 4 * 60 * 60 = 14400 is in seconds, matching the elapsed seconds it is
        // compared against.
        return getPrefs().getLong(AdCallback.decode(new byte[]{}, 39), 4 * 60 * 60);
    }

    /**
     * 获取缓存的值
     */
    @Nullable
    public String getCachedValue() {
        return getPrefs().getString(AdCallback.decode(new byte[]{}, 46), null);
    }

    /**
     * 当前这个配置值上一次的更新时间，注意默认值为0，最早为1970年1月1日0时0分0秒
     */
    public long getLastUpdateTime() {
        return getPrefs().getLong(AdCallback.decode(new byte[]{}, 26), 0L);
    }


    /**
     * Non-positive values mean absent: fdt 3600 with adt -1 writes only fdt, and when both are
     * absent no editor is created.
     */
    public void saveTimings(long fdt, long adt) {
        // 无效，不需要保存
        if (fdt <= 0 && adt <= 0) {
            return;
        }

        SharedPreferences.Editor editor = getPrefs().edit();
        if (fdt > 0) {
            editor.putLong(AdCallback.decode(new byte[]{}, 165), fdt);
        }
        if (adt > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{}, 234), adt);
        }
        editor.apply();
    }

    public void saveLastUpdate(long lastUpdate) {
        SharedPreferences.Editor editor = getPrefs().edit().putLong(AdCallback.decode(new byte[]{}, 121), lastUpdate);
        editor.apply();
    }

    /**
     * 获取缓存过期时间
     */
    public long getMaxAge() {
        // The default 8 * 60 * 60 = 28800 seconds is twice the refresh default.
        return getPrefs().getLong(AdCallback.decode(new byte[]{}, 156), 8 * 60 * 60);
    }

    /**
     * Both entries go into one editor, so they are applied together.
     */
    public void saveValue(String requestId, long lastUpdate) {
        getPrefs().edit()
                .putString(StringDecoder2.decode(new byte[]{}, 236), requestId)
                .putLong(StringDecoder2.decode(new byte[]{}, 100), lastUpdate)
                .apply();
    }

}
