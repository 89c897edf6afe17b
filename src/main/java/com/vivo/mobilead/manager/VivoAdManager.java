/*
 * Starts the ad SDK. It stores the application and config, then sets up in this order: the context
 * holder, media id, downloads, activity tracking, anti-fraud, disk cache, database, cache and
 * identifiers. It reports success last. Every step runs synchronously on the caller's thread.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.cache4.CacheManager;
import com.vivo.mobilead.id.manager.IdentifierManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.monitor.ActivityTracker;
import com.vivo.mobilead.util.ConfigManager;

public class VivoAdManager {
    private static VivoAdManager instance;
    private Application application;
    private VAdConfig adConfig;

    /**
     * Creates the singleton lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    // Starts the SDK pieces that the app holds, then reports the init done
    public void init(Application application, VAdConfig adConfig, VInitCallback callback) {
        this.application = application;
        this.adConfig = adConfig;
        // The context is set first, so AdManager and SdkManager can supply it from here on.
        AdManager.getInstance().setContext(application);
        // A null adConfig is allowed. The media id is then left as it was, and anti-fraud receives
        // a null id with debug off.
        if (adConfig != null) {
            ConfigManager.getInstance().setMediaId(adConfig.getMediaId());
        }
        DownloadManager.getInstance().init(application);
        ActivityTracker.getInstance().registerCallbacks(application);
        // The anti-fraud SDK: the app is known by its package; no app key is issued to it here
        VivoAntiFraud.init(application, new VivoAntiFraud.VivoOption(adConfig == null ? null : adConfig.getMediaId(),
                application.getPackageName(), null, adConfig != null && adConfig.isDebug()), null);
        DiskCacheManager.getInstance().init(application);
        DatabaseManager.getInstance().init(application);
        CacheManager.getInstance().init(application, 0, 0);
        IdentifierManager.getInstance().setContext(application);
        IdentifierManager.getInstance().init(application);
        // This method does not call the failure callback. Success is reported only after every
        // step above has returned.
        if (callback != null) {
            callback.suceess();
        }
    }
}
