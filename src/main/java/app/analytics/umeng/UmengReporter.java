/*
 * Sends analytics events to Umeng through static helpers that share a start time, an init flag and
 * a channel value. init configures the SDK once, using the app key and channel read from manifest
 * metadata and the cached device id. Every event path builds a map of device fields plus
 * elapsed-time values in buildTimedParams, merges in any caller properties, and passes the result
 * to sendEvent. sendEvent then wraps the map again with device fields in buildEventExtras before
 * it calls MobclickAgent.
 */
package app.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appcache.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.analytics.core.core.util.AppRuntime;
import app.analytics.umeng.ElapsedTimer;
import app.ads.config.xml.util.AdTracker;
import app.analytics.core.util.ad.Logger2;
import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecoder2;

/**
 * 友盟埋点上报（静态辅助类）。
 */
public class UmengReporter {

    public static final String logTag = StringDecoder.decodeString(new byte[]{}, 88);
    /**
     * Wall-clock milliseconds taken by the first init call; buildTimedParams subtracts it to get
     * the app running time.
     */
    private static long startTime;
    private static boolean initialized = false;

    /**
     * Replaced with the current Wi-Fi SSID by trackPage, but only for one fixed page name.
     */
    private static String channelId = "";

    public static void init(Context context) {
        // The flag is set before any SDK call, so a second call returns at once and keeps the
        // first startTime, even if the first call failed partway.
        if (initialized) return;
        initialized = true;
        startTime = System.currentTimeMillis();

        UMGameAgent.init(context);

        String appKey = AdTracker.getMetaData(context, StringDecoder2.decode(new byte[]{}, 255));
        String channel = AdTracker.getMetaData(context, StringDecoder.decodeString(new byte[]{}, 2));
        String deviceId = DeviceInfo.getCachedDeviceId();
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 243) + deviceId);

        UMConfigure.init(context, appKey, channel,
                UMConfigure.DEVICE_TYPE_PHONE, deviceId);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);

        // Pages are not collected automatically in this mode, so page views appear only as the
        // custom events that trackPage sends.
        MobclickAgent.setPageCollectionMode(
                MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    private static HashMap<String, Object> buildTimedParams(String eventName, int durationSecondsOverride) {
        HashMap<String, Object> params = buildBaseParams(null);
        // Elapsed milliseconds are cast to int and clamped at zero, so a clock moved backwards
        // reports 0 rather than a negative value.
        int appDuration = (int) (System.currentTimeMillis() - startTime);
        if (appDuration < 0) appDuration = 0;
        params.put(StringDecoder2.decode(new byte[]{}, 57), appDuration);

        // 未指定时长时，按计时起点到现在的秒数计算
        int durationInSeconds;
        // Zero means the duration is measured: milliseconds since the ElapsedTimer start, divided
        // by 1000 and truncated, so 12,750 ms gives 12. Any non-zero override, including a
        // negative one, is used exactly as given.
        if (durationSecondsOverride == 0) {
            long elapsed = System.currentTimeMillis() - ElapsedTimer.getStartTime();
            durationInSeconds = (int) (elapsed / 1000);
        } else {
            durationInSeconds = durationSecondsOverride;
        }

        // 时长超过 40 秒时按 40 上报
        if (durationInSeconds > 40) {
            params.put(StringDecoder2.decode(new byte[]{}, 174), 40);
            params.put(StringDecoder.decodeString(new byte[]{}, 47), "" + 40);
            params.put(StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 6));
        } else {
            params.put(StringDecoder.decodeString(new byte[]{}, 43), durationInSeconds);
            params.put(StringDecoder.decodeString(new byte[]{}, 38), "" + durationInSeconds);
        }
        return params;
    }

    public static void sendEvent(String eventName, Map<String, Object> eventProperties) {
        Log.i(StringDecoder2.decode(new byte[]{}, 29),
                StringDecoder.decodeString(new byte[]{}, 220) + eventName
                + StringDecoder2.decode(new byte[]{}, 254) + eventProperties);

        Context context = AppRuntime.getInstance().getContext();
        // With no runtime context, the event is dropped silently.
        if (context == null) return;

        // Non-null properties go out as an object event wrapped with device fields. Null
        // properties send only the event name.
        if (eventProperties != null) {
            MobclickAgent.onEventObject(context, eventName, buildEventExtras(eventProperties));
        } else {
            MobclickAgent.onEvent(context, eventName);
        }
    }

    /**
     * 事件上报：在带时长的基础参数上追加 eventProperties 后发送。
     */
    public static void onEvent(String eventName, Map<String, Object> eventProperties) {
        HashMap<String, Object> params = buildTimedParams(eventName, 0);
        if (eventProperties != null) {
            // Caller properties are added last, so they replace base or timing entries that share
            // a key. Because params is never null, sendEvent always takes the object-event path.
            params.putAll(eventProperties);
        }
        sendEvent(eventName, params);
    }

    /**
     * 构建自定义事件的额外属性：先注入设备信息，再追加业务参数（eventProperties）。
     */
    public static HashMap<String, Object> buildEventExtras(Map<String, Object> eventProperties) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 24), DeviceInfo.getKeyPrefix());
        // Optional ids are added only when non-empty. Each getter is called once for the check and
        // once for the value.
        if (!TextUtils.isEmpty(DeviceInfo.getOrComputeId()))
            params.put(StringDecoder2.decode(new byte[]{}, 206), DeviceInfo.getOrComputeId());
        if (!TextUtils.isEmpty(DeviceInfo.getSavedString()))
            params.put(StringDecoder.decodeString(new byte[]{}, 159), DeviceInfo.getSavedString());
        params.put(StringDecoder.decodeString(new byte[]{}, 37), DeviceInfo.getDeviceId());

        if (eventProperties != null) {
            // Caller keys are copied after the device fields, so on a key collision the caller
            // value wins.
            for (String key : eventProperties.keySet()) {
                params.put(key, eventProperties.get(key));
            }
        }
        return params;
    }

    public static HashMap<String, Object> buildBaseParams(Map<String, String> extraParams) {
        HashMap<String, Object> baseParams = new HashMap<>();

        baseParams.put(StringDecoder2.decode(new byte[]{}, 167), DeviceInfo.getKeyPrefix());

        if (!TextUtils.isEmpty(DeviceInfo.getOrComputeId()))
            baseParams.put(StringDecoder.decodeString(new byte[]{}, 116), DeviceInfo.getOrComputeId());

        if (!TextUtils.isEmpty(DeviceInfo.getSavedString()))
            baseParams.put(StringDecoder2.decode(new byte[]{}, 131), DeviceInfo.getSavedString());

        baseParams.put(StringDecoder2.decode(new byte[]{}, 254), DeviceInfo.getDeviceId());

        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                baseParams.put(key, extraParams.get(key));
            }
        }

        return baseParams;
    }

    /**
     * Passing 0 measures the duration from the ElapsedTimer start. Any other value is reported as
     * that many seconds, capped at 40.
     */
    public static void reportTimedEvent(String eventName, int durationSecondsOverride) {
        Log.i(StringDecoder.decodeString(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 9) + eventName);
        sendEvent(eventName, buildTimedParams(eventName, durationSecondsOverride));
    }

    public static void trackPage(String pageName) {
        // equals is called on the constant, so a null pageName only skips the SSID capture and
        // still sends the event.
        if (StringDecoder2.decode(new byte[]{}, 187).equals(pageName)) {
            channelId = DeviceInfo.getWifiSsid();
        }
        sendEvent(pageName, buildTimedParams(pageName, 0));
    }
}
