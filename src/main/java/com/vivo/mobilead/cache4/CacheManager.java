/*
 * Holds one process-wide disk cache behind a lazily created singleton. init builds a DiskCache
 * once, in a directory chosen from storage permissions and a config flag, and the instance methods
 * pass gets, puts, removes and clears on to it. The init flag and the cache are both static, so
 * every caller shares them. Until a cache exists, the forwarding methods return null or an empty
 * string, or do nothing.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.ConfigManager;

import java.io.File;

import stringguard.core.codec.runtime.decoder.StringDecoder2;
import stringguard.core.codec.runtime.decoder.AdCallback;

/**
 * 缓存管理类
 */
public class CacheManager {
    // 标识缓存是否已经初始化
    private static boolean init;
    /**
     * Stays null until init has built the cache; each instance method checks it before use.
     */
    private static DiskCache cache;

    public static CacheManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * The nested class is loaded on the first getInstance call, so INSTANCE is created lazily and
     * once, with class loading making that creation thread safe.
     */
    public static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();
        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Static accessor that returns null until init has run, whatever the cache field holds.
     */
    public static DiskCache getCache() {
        if (!init) {
            return null;
        }
        return cache;
    }

    /**
     * 缓存的初始化方法
     *
     * @param context        上下文
     * @param cacheFileCount 缓存文件数量
     * @param cacheSize      缓存的总大小
     */
    public synchronized void init(Context context, int cacheFileCount, int cacheSize) {
        // Because the method is synchronized and checks the flag before setting it, a second or
        // concurrent call is ignored and the sizes from the first call stay in effect.
        if (!init) {
            init = true;
            context.getApplicationContext();
            cache = buildCache(context, cacheFileCount, cacheSize);
        }
    }

    public com.vivo.mobilead.diskcache.CacheEntry getEntry(String key) {
        if (cache != null) {
            return cache.get(key);
        } else {
            return null;
        }
    }

    public void remove(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

    /**
     * 建造者模式构建缓存类
     *
     * @param context        上下文
     * @param cacheFileCount 缓存文件数量
     * @param cacheSize      缓存的总大小
     */
    private static DiskCache buildCache(Context context, int cacheFileCount, int cacheSize) {
        DiskCache.Builder builder = new DiskCache.Builder(context).setDirectory(resolveDir(context));

        // A count or size of zero or less is never passed to the builder, so the builder keeps its
        // own default for that limit.
        if (cacheFileCount > 0) {
            builder.setMaxFileCount(cacheFileCount);
        }

        if (cacheSize > 0) {
            builder.setMaxSize(cacheSize);
        }
        return builder.build();
    }

    public void put(String key, com.vivo.mobilead.diskcache.CacheValue value) {
        if (cache != null && value != null) {
            cache.put(key, value);
        }
    }

    public String getString(String key) {
        if (cache != null) {
            // Falls back to an empty string, not null, when there is no cache.
            return cache.getString(key, true);
        } else {
            return "";
        }
    }

    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * 确定缓存目录
     */
    private static File resolveDir(Context context) {
        File cacheDir;
        boolean isPermissionGranted;
        //Android 6.0及以上版本需检查运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean firstPermissionGranted = context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 144)) == PackageManager.PERMISSION_GRANTED;
            boolean secondPermissionGranted = context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 63)) == PackageManager.PERMISSION_GRANTED;
            // Both runtime permissions must be granted; a single denial keeps the cache off
            // external storage.
            isPermissionGranted = firstPermissionGranted && secondPermissionGranted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //Android 11及以上,只看是否拥有所有文件访问权限
                isPermissionGranted = Environment.isExternalStorageManager();
            }
        } else {
            //Android 6.0以下,默认同意该权限申请
            isPermissionGranted = true;
        }
        // External storage is used only when access is allowed and the config enables it;
        // otherwise the cache goes under the app's internal cache directory.
        boolean flag = isPermissionGranted && ConfigManager.getInstance().isExternalCacheEnabled();
        try {
            if (flag) {
                cacheDir = new File(context.getExternalCacheDir(), StringDecoder2.decode(new byte[]{}, 36));
            } else {
                cacheDir = new File(context.getCacheDir(), StringDecoder2.decode(new byte[]{}, 215));
            }
        } catch (Exception e) {
            // If choosing the directory throws anything, the cache falls back to a subdirectory of
            // the internal cache directory.
            cacheDir = new File(context.getCacheDir(), AdCallback.decode(new byte[]{}, 49));
        }

        return cacheDir;
    }
}
