/*
 * Keeps a process-wide registry of plugin parameter objects keyed by id, a map from package name
 * to the registered id, and a main-thread handler for a delayed game kill. getInstance creates the
 * single instance lazily under the class lock. init must run before registerPlugin, which reads
 * the stored context. Lookups go from package name to id to object, so dropping the package
 * mapping hides an entry while the object stays in pluginsByKey.
 */
package com.vivo.sdkplugin.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import stringcipher.runtime.internal.text.decoder.StringDecoder2;
import stringcipher.runtime.internal.text.decoder.AdCallback;

public class PluginManager {

    private static PluginManager instance;

    private Context context;
    private String hostPackage;
    private HashMap packageToKey;
    private HashMap pluginsByKey;
    private Handler killHandler = new Handler(Looper.getMainLooper());

    private PluginManager() {
        pluginsByKey = new HashMap();
        packageToKey = new HashMap();
    }

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Only the package-to-id link is dropped; the object stays in pluginsByKey but is no longer
     * reachable by package name.
     */
    public void removePlugin(String key, int moduleId) {
        packageToKey.remove(key);
    }

    /**
     * Unlike getPluginByPackage, this does no empty checks: an unmapped key passes a null id to
     * pluginsByKey.get.
     */
    public ExtraParams getPlugin(String key) {
        return (ExtraParams) pluginsByKey.get(packageToKey.get(key));
    }

    public void init(Context context) {
        // Only the first call takes effect, so later contexts are ignored; setHostPackage can
        // still override the package read here.
        if (this.context != null) return;
        this.context = context.getApplicationContext();
        hostPackage = this.context.getPackageName();
    }

    public String getHostPackage() {
        return hostPackage;
    }

    public void setHostPackage(String packageName) {
        hostPackage = packageName;
    }

    public ExtraParams getPluginByPackage(String plugin) {
        if (!TextUtils.isEmpty(plugin) && packageToKey.size() > 0) {
            String pluginKey = (String) packageToKey.get(plugin);
            if (TextUtils.isEmpty(pluginKey)) {
                return null;
            }
            return (ExtraParams) pluginsByKey.get(pluginKey);
        }
        return null;
    }

    // Only plugins registered for the host's own package are stored.
    public void registerPlugin(String key, ExtraParams params, ExtraParams sub) {
        String message = StringDecoder2.decode(new byte[]{}, 68) + key
                + AdCallback.decode(new byte[]{}, 86) + context.getPackageName();
        LogUtils.log(StringDecoder2.decode(new byte[]{}, 104), message);
        if (context.getPackageName().equals(key)) {
            // A sub entry whose id equals params' id replaces params under that id.
            synchronized (pluginsByKey) {
                pluginsByKey.put(params.getId(), params);
                if (sub != null) {
                    pluginsByKey.put(sub.getId(), sub);
                }
            }
            // The package maps to the main params id, never to sub's, so package lookups return
            // params.
            packageToKey.put(key, params.getId());
        }
    }
    // play-time limit of a minor: the game closes when the given seconds have run out
    public void doAntiAddiction(Context context, String duration, boolean isLogin) {
        long seconds;
        try {
            // A null or non-numeric duration returns here and leaves any kill that is already
            // scheduled untouched.
            seconds = Long.parseLong(duration);
        } catch (NumberFormatException e) {
            return;
        }
        // Clears the earlier countdown, so only the latest call counts; a call with 600 followed
        // by one with 300 kills the game 300 seconds after the second call.
        killHandler.removeCallbacksAndMessages(null);
        killHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.killGame();
            }
        }, seconds * 1000L);
    }
}
