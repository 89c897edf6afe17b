/*
 * Supplies ExoPlayer data sources that read media through a disk cache and go to the network for
 * ranges not yet cached. The constructor builds the network-side factory once. Each
 * createDataSource call first creates the process-wide SimpleCache if it does not exist yet, under
 * a class lock. It then wraps a fresh upstream source, a file reader and a cache writer around
 * that shared cache. The cache folder and size limit are fixed at that first call, from storage
 * permissions and a config flag.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.vivo.mobilead.util.ConfigManager;

import java.io.File;

import encrypted.strings.runtime.decoder.impl.StringDecoder2;
import encrypted.strings.runtime.decoder.impl.AdCallback;

public class CacheDataSourceFactory implements DataSource.Factory {

    private final Context context;
    /**
     * Shared by every data source this factory creates; the same bandwidth meter goes into both
     * this factory and its HTTP factory, so both report transfers to one meter.
     */
    private final DefaultDataSourceFactory upstreamFactory;
    // 同一目录只能有一个 SimpleCache：建一次，之后的数据源共用
    private static SimpleCache cache;

    public CacheDataSourceFactory(Context context) {
        this.context = context;
        String userAgent = Util.getUserAgent(context, AdCallback.decode(new byte[]{}, 78));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent,
                        bandwidthMeter));
    }

    // Uses a larger cache on external storage when storage access is granted and enabled by config.
    private SimpleCache createCache() {
        boolean permissions;
        // Below API 23 storage permissions are granted at install time, so no runtime check is
        // made.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            permissions = true;
        } else {
            permissions = context.checkSelfPermission(AdCallback.decode(new byte[]{}, 56)) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(AdCallback.decode(new byte[]{}, 168)) == PackageManager.PERMISSION_GRANTED;
        }

        // From API 30 the earlier result is replaced, not combined: only all-files access decides,
        // so granted runtime permissions alone do not enable external storage there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = Environment.isExternalStorageManager();
        }

        boolean useCache = permissions && ConfigManager.getInstance().isExternalCacheEnabled();
        File cacheDir;
        LeastRecentlyUsedCacheEvictor evictor;
        try {
            if (useCache) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), StringDecoder2.decode(new byte[]{}, 213));
                // 300 * 1024 * 1024L is 314,572,800 bytes; the trailing L keeps the product in
                // long arithmetic.
                evictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024L);
            } else {
                cacheDir = new File(context.getCacheDir(), AdCallback.decode(new byte[]{}, 227));
                evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L);
            }
        } catch (Exception e) {
            cacheDir = new File(context.getCacheDir(), AdCallback.decode(new byte[]{}, 161));
            evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L);
        }

        return new SimpleCache(cacheDir, evictor);
    }

    @Override
    public DataSource createDataSource() {
        // The lock is on the class because the cache field is static; without it two factories
        // calling here at once could each build a SimpleCache.
        synchronized (CacheDataSourceFactory.class) {
            if (cache == null) {
                cache = createCache();
            }
        }
        DataSource upstreamDataSource = upstreamFactory.createDataSource();
        DataSource fileDataSource = new FileDataSource();
        // Written data is split into cache files of at most 3 MiB, that is 3,145,728 bytes.
        CacheDataSink dataSink = new CacheDataSink(cache, 3 * 1024 * 1024L);
        // Flags 3 is FLAG_BLOCK_ON_CACHE (1) plus FLAG_IGNORE_CACHE_ON_ERROR (2): a read waits
        // while another source holds the same cached range, and after a cache read error the rest
        // of the request goes to upstream; no event listener is attached.
        return new CacheDataSource(cache, upstreamDataSource, fileDataSource, dataSink, 3, null);
    }

}
