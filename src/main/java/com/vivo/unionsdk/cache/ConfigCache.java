/*
 * Keeps a single shared cache of remote configuration and decides, on each load request, whether
 * stored data is fresh enough or a network request is needed. init must run first; it creates the
 * store, the callback list and a main-thread handler that load, requestConfig and postLoad rely
 * on. load registers the caller's callback and checks two freshness signals: the key appearing in
 * stored text, and the age of the last sync. It then posts a task to the main thread, starts a
 * request through DataLoader, or both. ConfigParser turns the response into a map, and
 * ConfigLoadListener saves it and posts the same task.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.pay2.CookieSyncer;
import com.vivo.unionsdk.utils.AppInfo2;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/**
 * This class caches remote configuration.
 */
public class ConfigCache {

    private Context context;
    private Handler handler;
    /**
     * Callbacks added by load. It is a Vector created in init, so each add is synchronized on the
     * list.
     */
    private List callbacks;
    private boolean loading;
    private LocalStore store;
    /**
     * Multiplied by the stored age value in load. With the default age of 60, the freshness window
     * is 60 × 60000 = 3,600,000 ms.
     */
    private static long timeoutMillis = 60000L;
    /**
     * Default age value, used when the store has none. load turns it to text and parses it back.
     */
    private static long maxAgeSeconds = 60L;

    /**
     * 配置加载回调接口
     */
    public interface Callback2 {
        void onFinished();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which the JVM does
     * once and thread-safely.
     */
    public static class InstanceHolder {
        private static final ConfigCache INSTANCE = new ConfigCache();

        public static ConfigCache getInstance() {
            return INSTANCE;
        }
    }

    private ConfigCache() {
    }

    /**
     * 获取配置缓存实例
     *
     * @return ConfigCache
     */
    public static ConfigCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 配置缓存初始化器
     *
     * @param curContext 应用的curContext
     */
    public void init(Context curContext) {
        /**
         * 使用Application 来初始化
         */
        this.context = curContext.getApplicationContext();
        // store, callbacks and handler stay null until this runs, so calling load or getString
        // before init throws NullPointerException.
        this.store = new LocalStore(context);
        this.callbacks = new Vector();
        // Bound to the main looper, so tasks posted by postLoad run on the UI thread whatever
        // thread calls load.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 加载指定的key对应的配置
     *
     * @param key            要加载的配置的key
     * @param configCallback 配置加载完成时调用的回调函数
     */
    public void load(String key, Callback2 configCallback) {
        LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 204), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 218) + key);
        if (configCallback != null) {
            // A null callback is skipped. The same callback passed twice is added twice.
            this.callbacks.add(configCallback);
        }
        String configStr = this.store.get(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 10), "");
        // A plain substring test: key "ab" also matches stored text containing "abc". A null or
        // empty key never counts as cached here.
        boolean hasConfig = !TextUtils.isEmpty(key) && configStr.contains(key);
        if (hasConfig) {
            LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 184), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 62));
        }
        long lastRequestTime = AppConfig.getInstance(context).getLastSyncTime();
        try {
            // A non-numeric stored value makes parseInt throw; the catch below handles it. The int
            // result times the long field is computed as a long.
            long maxAgeMillis = Integer.parseInt(store.get(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 127), String.valueOf(maxAgeSeconds))) * timeoutMillis;
            LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 18), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 120) + maxAgeMillis);
            LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 133), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 229) + lastRequestTime);
            LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 245), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 131) + System.currentTimeMillis());
            // Fresh while now is before last sync plus the window. For example, a sync at
            // 1,000,000 with the default window stays fresh until 4,600,000.
            if (maxAgeMillis + lastRequestTime > System.currentTimeMillis()) {
                hasConfig = true;
            }
        } catch (Exception e) {
            // After a failure here, hasConfig keeps only the substring result.
            LogUtils.e(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 170), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 115) + e);
        }
        if (hasConfig) {
            postLoad();
        } else {
            // With an earlier sync, the stale stored data is delivered at once and a refresh
            // follows. On first use (time 0), nothing is posted until ConfigLoadListener handles
            // the response.
            if (lastRequestTime != 0) {
                postLoad();
            }
            requestConfig(key);
        }
    }

    private void requestConfig(String key) {
        // ConfigLoadListener clears this flag on both success and failure.
        loading = true;
        Map staffAccountList = new HashMap();
        staffAccountList.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 254), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 12));
        staffAccountList.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 238), key);
        staffAccountList.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 24), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 175));
        // The three extra values are sent only on Android Q and later, read from a new LocalStore,
        // and default to empty strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LocalStore curLocalStore = new LocalStore(context);
            String firstStored = curLocalStore.get(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 230), "");
            staffAccountList.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 119), firstStored);
            String secondStored = curLocalStore.get(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 65), "");
            staffAccountList.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 178), secondStored);
            String thirdStored = curLocalStore.get(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 124), "");
            staffAccountList.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 241), thirdStored);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The encoded app info is added only when this default-preferences flag is true; a missing
        // flag counts as false.
        if (prefs.getBoolean(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 117), false)) {
            String paySDKInfo = Constants.encode(AppInfo2.getAppInfo(context));
            staffAccountList.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 129), paySDKInfo);
        }
        staffAccountList.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 97), CookieSyncer.initialize(context).getDeviceKey());
        // ConfigParser turns the response into a map, and the listener receives that result or the
        // error.
        DataLoader.load(Constants.CONFIG_URL, staffAccountList, new ConfigLoadListener(this), new ConfigParser(context));
    }

    /**
     * 加载表中元素
     */
    public String getString(String key, String def) {
        // Returns the value from the latest save, or def when the key is absent.
        return store.get(key, def);
    }

    private void postLoad() {
        // The task is queued behind current main-thread work, even when called from the main
        // thread.
        handler.post(new myAsyncTask(this));
    }

    /**
     * These static accessors let ConfigLoadListener reach private members of the cache.
     */
    public static void postLoad(ConfigCache cache) {
        cache.postLoad();
    }

    public static LocalStore getStore(ConfigCache cache) {
        return cache.store;
    }

    public static Context getContext(ConfigCache cache) {
        return cache.context;
    }

    public static List getCallbacks(ConfigCache cache) {
        return cache.callbacks;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setLoading(ConfigCache cache, boolean loading) {
        cache.loading = loading;
        return loading;
    }
}
