/*
 * Entry points that turn events, app info and payments into report requests. Event reports build a
 * map of an event name plus numbered values, add package and plugin details in fillPackageInfo,
 * and hand it to DeviceInfoReporter.report through the reportStat overloads, which differ only in
 * the defaults they supply for pluginId and withChannel. Payment reports build their own map and
 * send it to Constants.REPORT_URL with a pay callback and ResponseParser.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppInfo2;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.EnvUtils;

import java.util.HashMap;

import stringguard.text.runtime.codec.table.StringDecoder2;
import stringguard.text.runtime.codec.table.AdCallback;

public class ReportHelper {
    /**
     * Sends app version, a state picked from two decoded strings by flag, value, environment name
     * and region as values 1 to 5. Any exception, such as one from a null context, is swallowed so
     * a reporting failure never reaches the caller.
     */
    private static void sendAppInfo(Context context, boolean flag, String value) {
        String eventName = StringDecoder2.decode(new byte[]{}, 150);
        try {
            String appVersion = AppUtils.getAppVersion(context, context.getPackageName());
            String state = flag ? AdCallback.decode(new byte[]{}, 3) : StringDecoder2.decode(new byte[]{}, 233);
            reportEvent(context, eventName, appVersion, state, value, EnvUtils.getEnvName(context), EnvUtils.getRegion());
        } catch (Exception unused) {
        }
    }

    /**
     * Creates the DeviceInfoReporter singleton ahead of time, so its background thread is already
     * running before the first report.
     */
    public static void initReporter(Context context) {
        DeviceInfoReporter.getInstance(context);
    }

    public static void reportEmpty(Context context, String value) {
    }

    /**
     * Returns without reporting when eventName is empty or context is null. Each extra value goes
     * under a decoded prefix followed by its 1-based position, so three values produce prefix1,
     * prefix2 and prefix3.
     */
    public static void reportEvent(Context context, String eventName, String... values) {
        int index = 1;
        if (TextUtils.isEmpty(eventName) || context == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 173), eventName);
        while (index <= values.length) {
            hashMap.put(AdCallback.decode(new byte[]{}, 251) + index, values[index - 1]);
            index++;
        }
        // fillPackageInfo both completes and sends the map; nothing else in this method starts a
        // request.
        fillPackageInfo(hashMap, context);
    }

    public static void reportAppInfo(Context context, boolean flag, String value) {
        sendAppInfo(context, flag, value);
    }

    /**
     * When no plugin matches, target and pluginId stay null, and the null target makes
     * DeviceInfoReporter fall back to the host package. The app type comes from VivoUnionManager
     * and the channel is always included.
     */
    public static void fillPackageInfo(HashMap hashMap, Context context) {
        String target;
        String pluginId;
        String packageName = context.getPackageName();
        com.vivo.sdkplugin.core.ExtraParams pluginByPackage = com.vivo.sdkplugin.core.PluginManager.getInstance().getPluginByPackage(packageName);
        if (pluginByPackage != null) {
            target = pluginByPackage.getTarget();
            pluginId = pluginByPackage.getId();
        } else {
            target = null;
            pluginId = null;
        }
        reportStat(hashMap, context, VivoUnionManager.queryAppType(context, packageName), packageName, target, pluginId, true);
    }

    /**
     * Builds its map without fillDeviceInfo, so it carries the optional identifiers, the AppInfo2
     * imei and oaid values, app id, channel and two fixed decoded pairs, but no UUID, timestamp or
     * network type.
     */
    public static void reportPay(Context context, VivoPayInfo vivoPayInfo) {
        HashMap hashMap = new HashMap();
        DeviceInfoReporter.fillOptionalInfo(hashMap, context);
        String imei = AppInfo2.getImei();
        String imeiKey = AdCallback.decode(new byte[]{}, 179);
        hashMap.put(imeiKey, imei);
        String fixedKey = StringDecoder2.decode(new byte[]{}, 139);
        String fixedValue = AdCallback.decode(new byte[]{}, 222);
        hashMap.put(fixedKey, fixedValue);
        String oaid = AppInfo2.getOaid();
        String oaidKey = AdCallback.decode(new byte[]{}, 0);
        hashMap.put(oaidKey, oaid);
        String appId = vivoPayInfo.getAppId();
        String appIdKey = StringDecoder2.decode(new byte[]{}, 248);
        hashMap.put(appIdKey, appId);
        // Transaction and order numbers are added only when non-empty, so a missing one leaves its
        // key absent rather than blank.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String transNo = vivoPayInfo.getTransNo();
            String transNoKey = AdCallback.decode(new byte[]{}, 165);
            hashMap.put(transNoKey, transNo);
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String cpOrderNo = vivoPayInfo.getCpOrderNo();
            String cpOrderNoKey = AdCallback.decode(new byte[]{}, 19);
            hashMap.put(cpOrderNoKey, cpOrderNo);
        }
        String channel = ChannelInfoManager.getInstance().getChannel();
        String channelKey = StringDecoder2.decode(new byte[]{}, 242);
        hashMap.put(channelKey, channel);
        String eventKey = AdCallback.decode(new byte[]{}, 218);
        String eventValue = AdCallback.decode(new byte[]{}, 26);
        hashMap.put(eventKey, eventValue);
        // Unlike the stat path, this request is given a PayReportCallback and a ResponseParser to
        // handle the response.
        DataLoader.load(Constants.REPORT_URL, hashMap, new PayReportCallback(context), new ResponseParser());
    }

    /**
     * Overloads supply defaults: without pluginId it is null, so it may be taken from the plugin
     * manager, and without withChannel the channel is included.
     */
    public static void reportStat(HashMap hashMap, Context context, int appType, String packageName, String target, boolean withChannel) {
        DeviceInfoReporter.report(hashMap, context, appType, packageName, target, null, withChannel);
    }

    public static void reportStat(HashMap hashMap, Context context, int appType, String packageName, String target) {
        reportStat(hashMap, context, appType, packageName, target, true);
    }

    public static void reportStat(HashMap hashMap, Context context, int appType, String packageName, String target, String pluginId) {
        reportStat(hashMap, context, appType, packageName, target, pluginId, true);
    }

    /**
     * Every stat overload ends here; it only forwards to DeviceInfoReporter.report.
     */
    public static void reportStat(HashMap hashMap, Context context, int appType, String packageName, String target, String pluginId, boolean withChannel) {
        DeviceInfoReporter.report(hashMap, context, appType, packageName, target, pluginId, withChannel);
    }
}
