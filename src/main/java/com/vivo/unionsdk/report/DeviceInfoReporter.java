/*
 * Builds a map of device, app and environment fields and sends it through DataLoader to one of two
 * decoded endpoints chosen by app type. report fills the map with fillDeviceInfo, which first
 * resolves a missing target and plugin id from the plugin manager, then adds optional identifiers
 * through fillOptionalInfo and a fixed set of decoded keys. A lazily created singleton owns the
 * application context, a started background HandlerThread whose Handler callers can fetch, and a
 * UUID cached in memory and persisted in AppConfig so it stays the same across runs.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.AppInfo2;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import stringguard.text.runtime.codec.table.StringDecoder2;
import stringguard.text.runtime.codec.table.AdCallback;

public class DeviceInfoReporter {

    /**
     * Process-wide instance, created on the first getInstance call and never cleared.
     */
    private static DeviceInfoReporter sInstance;
    /**
     * Always the application context, because getInstance passes getApplicationContext, so the
     * long-lived singleton does not hold a shorter-lived context.
     */
    private Context mContext;
    /**
     * Bound to the Looper of the thread started in the constructor, so work posted here runs off
     * the caller's thread.
     */
    private Handler mHandler;
    /**
     * In-memory copy of the device UUID; empty until getUuid first loads or creates it.
     */
    private String uuid;

    /**
     * Adds each reported field in a fixed order with put, so a caller-supplied entry under any of
     * these keys is overwritten; withChannel only decides whether the channel field is added.
     */
    private static void fillDeviceInfo(HashMap map, Context context, int appType, String packageName, String target, String pluginId, boolean withChannel) {
        if (map == null) {
            map = new HashMap();
        }
        // With no target, a plugin registered for packageName supplies both target and pluginId,
        // replacing any pluginId passed in; without such a plugin the host package becomes the
        // target and pluginId stays as passed.
        if (TextUtils.isEmpty(target)) {
            com.vivo.sdkplugin.core.ExtraParams pluginByPackage = com.vivo.sdkplugin.core.PluginManager.getInstance().getPluginByPackage(packageName);
            if (pluginByPackage != null) {
                target = pluginByPackage.getTarget();
                pluginId = pluginByPackage.getId();
            } else {
                target = com.vivo.sdkplugin.core.PluginManager.getInstance().getHostPackage();
            }
        }
        // Optional identifiers go in first, so any fixed field below that shares a key with them
        // replaces it.
        fillOptionalInfo(map, context);
        String imei = AppInfo2.getImei();
        String imeiKey = AdCallback.decode(new byte[]{}, 99);
        map.put(imeiKey, imei);
        String oaid = AppInfo2.getOaid();
        String oaidKey = AdCallback.decode(new byte[]{}, 125);
        map.put(oaidKey, oaid);
        // getUuid is an instance method, so the singleton is created here if needed, and the UUID
        // is generated and stored on the first report.
        String storedUuid = getInstance(context).getUuid();
        String uuidKey = AdCallback.decode(new byte[]{}, 191);
        map.put(uuidKey, storedUuid);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String timestampKey = StringDecoder2.decode(new byte[]{}, 117);
        map.put(timestampKey, timestamp);
        String dateKey = AdCallback.decode(new byte[]{}, 188);
        // Only the date step is guarded: a failure is logged, the date field is left out and the
        // rest of the map is still filled.
        try {
            map.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable throwable) {
            LogUtils.e(AdCallback.decode(new byte[]{}, 151), throwable.toString());
        }
        String networkType = AppUtils.getNetworkType(context);
        String networkTypeKey = AdCallback.decode(new byte[]{}, 123);
        map.put(networkTypeKey, networkType);
        String appTypeValue = String.valueOf(appType);
        String appTypeKey = AdCallback.decode(new byte[]{}, 143);
        map.put(appTypeKey, appTypeValue);
        String packageNameKey = AdCallback.decode(new byte[]{}, 13);
        map.put(packageNameKey, packageName);
        String fixedKey = AdCallback.decode(new byte[]{}, 239);
        String fixedValue = StringDecoder2.decode(new byte[]{}, 55);
        map.put(fixedKey, fixedValue);
        String targetKey = StringDecoder2.decode(new byte[]{}, 157);
        map.put(targetKey, target);
        String pluginIdKey = StringDecoder2.decode(new byte[]{}, 201);
        map.put(pluginIdKey, pluginId);
        // The empty prefix makes the result a String; if getMetaData returns null, StringBuilder
        // writes it as the text null.
        StringBuilder metaDataBuilder = new StringBuilder();
        metaDataBuilder.append("");
        metaDataBuilder.append(AppUtils.getMetaData(context, AdCallback.decode(new byte[]{}, 224)));
        String metaData = metaDataBuilder.toString();
        String metaDataKey = AdCallback.decode(new byte[]{}, 55);
        map.put(metaDataKey, metaData);
        String sdkIntKey = StringDecoder2.decode(new byte[]{}, 220);
        // SDK level as decimal text, for example 29 becomes "29".
        String sdkInt = Build.VERSION.SDK_INT+"";
        map.put(sdkIntKey, sdkInt);
        if (withChannel) {
            String channel = ChannelInfoManager.getInstance().getChannel();
            String channelKey = StringDecoder2.decode(new byte[]{}, 191);
            map.put(channelKey, channel);
        }
    }

    /**
     * The class lock makes concurrent first calls create only one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized DeviceInfoReporter getInstance(Context context) {
        DeviceInfoReporter deviceInfoReporter;
        synchronized (DeviceInfoReporter.class) {
            if (sInstance == null) {
                sInstance = new DeviceInfoReporter(context.getApplicationContext());
            }
            deviceInfoReporter = sInstance;
        }
        return deviceInfoReporter;
    }

    /**
     * App type 0 selects the first decoded endpoint and any other value the second. DataLoader
     * gets no callback or parser, so the outcome of the request is not passed back.
     */
    public static void report(HashMap map, Context context, int appType, String packageName, String target, String pluginId, boolean withChannel) {
        String decodedUrl;
        fillDeviceInfo(map, context, appType, packageName, target, pluginId, withChannel);
        if (appType == 0) {
            decodedUrl = AdCallback.decode(new byte[]{}, 105);
        } else {
            decodedUrl = StringDecoder2.decode(new byte[]{}, 142);
        }
        DataLoader.load(decodedUrl, map, null, null);
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    /**
     * The thread is started before getLooper is called so that its Looper exists when the Handler
     * is bound to it.
     */
    private DeviceInfoReporter(Context context) {
        this.mContext = context;
        HandlerThread handlerThread = new HandlerThread(AdCallback.decode(new byte[]{}, 10));
        handlerThread.start();
        this.mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * AppConfig is read only while the cached field is empty, and the assignment inside the
     * condition keeps the loaded value so later calls skip the lookup; a new UUID is saved back so
     * the next run reuses it.
     */
    private String getUuid() {
        // Falls back to the stored value and only generates a new UUID when none was saved yet
        if (TextUtils.isEmpty(this.uuid) && TextUtils.isEmpty(this.uuid = AppConfig.getInstance(this.mContext).getStoredUuid())) {
            this.uuid = UUID.randomUUID().toString();
            AppConfig.getInstance(this.mContext).setStoredUuid(this.uuid);
        }
        return this.uuid;
    }

    /**
     * The map is written directly, so it must not be null. Called from fillDeviceInfo and from
     * ReportHelper.reportPay.
     */
    public static void fillOptionalInfo(HashMap map, Context context) {
        String aaid;
        String oaid;
        String vaid;
        MiitHelper.IdInfo miitInfo;
        int sdkInt = Build.VERSION.SDK_INT;
        // Device identifiers from the MIIT helper are only collected on API level 28 and above
        if (sdkInt >= 28) {
            // On API 28 and above, the three values come from the MiitHelper.IdInfo returned for
            // this context.
            miitInfo = AppInfo2.getMiitInfo(context);
            if (miitInfo != null) {
                aaid = miitInfo.getAaid();
                String aaidKey = StringDecoder2.decode(new byte[]{}, 70);
                map.put(aaidKey, aaid);
                oaid = miitInfo.getOaid();
                String oaidKey = StringDecoder2.decode(new byte[]{}, 120);
                map.put(oaidKey, oaid);
                vaid = miitInfo.getVaid();
                String vaidKey = AdCallback.decode(new byte[]{}, 41);
                map.put(vaidKey, vaid);
            } else {
                // When no IdInfo is returned, three keys are still written with empty strings, so
                // the fields arrive present but blank.
                String empty = "";
                map.put(StringDecoder2.decode(new byte[]{}, 168), empty);
                map.put(AdCallback.decode(new byte[]{}, 182), empty);
                map.put(AdCallback.decode(new byte[]{}, 171), empty);
            }
        }
        if (context != null) {
            String preferenceKey = AdCallback.decode(new byte[]{}, 186);
            // The flag defaults to false, so the app info field is added only after the default
            // preferences hold true under this key; a null context skips the lookup.
            boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preferenceKey, false);
            if (enabled) {
                String appInfo = AppInfo2.getAppInfo(context);
                String appInfoKey = StringDecoder2.decode(new byte[]{}, 230);
                map.put(appInfoKey, appInfo);
            }
        }
    }
}
