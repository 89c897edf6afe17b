/*
 * Connects the app's tracking channel to the Reyun Tracking SDK and reports attribution results to
 * the analytics dispatcher. init registers an attribution listener once per call and hooks ad
 * results into trackEvent, but the SDK itself is only initialised lazily by initTracking on the
 * first tracked event. initTracking then fetches the device id on a background task, caching it in
 * preferences. When an attribution result arrives, the listener stores campaign fields in
 * AppRuntime and PrefsStore, collects them in attributionMap and sends that map as an analytics
 * event.
 */
package com.n.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.d.analytics.AnalyticsDispatcher;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;
import com.appcache.DeviceInfo;

import app.ads.channel.AdInfo;
import app.ads.channel.TrackingChannel;
import app.ads.channel.channel.callback.AdTracker;
import app.ads.core.core.callback.ActivityRegistry;
import app.ads.core.core.util.AppRuntime;
import app.ads.core.util.common.Logger2;
import app.ads.core.util.common.PrefKeys;
import app.ads.config.xml.util.PrefsStore;
import app.ads.core.util.common.ResUtils;
import app.ads.config.xml.thread.TaskExecutor;
import app.core.core.util.util.AdCallback;
import app.core.core.util.util.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackingBridge extends TrackingChannel {

    public static final String DEFAULT_KEY = null;
    public static final String DEFAULT_VALUE = null;

    /**
     * Shared by the listener's success and error paths and never cleared here, so each analytics
     * event carries every entry added by earlier callbacks as well.
     */
    private HashMap<String, String> attributionMap = new HashMap<String, String>();
    /**
     * Guards initTracking; separate from started, which only guards init.
     */
    private boolean initialized = false;
    private boolean started = false;

    /**
     * Installs the SDK callback; init calls this before its started check, so each init call
     * installs a fresh listener.
     */
    private void registerAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String json) {
                String tag = AdCallback.decode(new byte[] {}, 119);
                try {
                    Logger2.log(tag, AdCallback.decode(new byte[] {}, 2) + json + StringDecoder2.decode(new byte[] {}, 248) + code);
                    // An empty result still counts as a completed query: fallback values are
                    // stored with flag 1 instead of campaign data.
                    if (TextUtils.isEmpty(json)) {
                        attributionMap.put(StringDecoder2.decode(new byte[] {}, 206), AdCallback.decode(new byte[] {}, 95));
                        PrefsStore.putInt(AdCallback.decode(new byte[] {}, 253), 1);
                        AppRuntime.getInstance().storeCredentials(AdCallback.decode(new byte[] {}, 91), StringDecoder2.decode(new byte[] {}, 72), 1);
                    } else {

                        // If the nested object is absent, optJSONObject yields null and the next
                        // optString throws, which sends control to the catch block and its error
                        // event.
                        JSONObject object = new JSONObject(json).optJSONObject(AdCallback.decode(new byte[] {}, 242));
                        String campaignId = object.optString(AdCallback.decode(new byte[] {}, 197));
                        String adGroupId = object.optString(AdCallback.decode(new byte[] {}, 217));
                        String keyword = object.optString(AdCallback.decode(new byte[] {}, 2));
                        String v1 = object.optString(StringDecoder2.decode(new byte[] {}, 73));
                        String v2 = object.optString(StringDecoder2.decode(new byte[] {}, 180));
                        String clickId = object.optString(StringDecoder2.decode(new byte[] {}, 32));
                        // The completion flag is set before any field is checked, so it is stored
                        // even when every field comes back empty.
                        PrefsStore.putInt(StringDecoder2.decode(new byte[] {}, 176), 1);
                        // Credentials are stored when at least one of the two ids is non-empty;
                        // the map then gets both, possibly with one empty string.
                        if (!TextUtils.isEmpty(campaignId) || !TextUtils.isEmpty(adGroupId)) {
                            AppRuntime.getInstance().storeCredentials(campaignId, adGroupId, 0);
                            attributionMap.put(StringDecoder2.decode(new byte[] {}, 141), campaignId);
                            attributionMap.put(AdCallback.decode(new byte[] {}, 97), adGroupId);
                        }
                        if (TextUtils.equals(AdCallback.decode(new byte[] {}, 100), clickId)) {
                            AppRuntime.getInstance().storeCredentials(AdCallback.decode(new byte[] {}, 79), StringDecoder2.decode(new byte[] {}, 170), 0);

                        }
                        // The three optional values are each saved only if they pass isValidValue,
                        // so a malformed value leaves the earlier stored preference untouched.
                        if (isValidValue(keyword)) {
                            PrefsStore.putString(PrefKeys.KEY_FIRST, keyword);
                        }
                        if (isValidValue(v1)) {
                            PrefsStore.putString(PrefKeys.KEY_SECOND, v1);

                        }
                        if (isValidValue(v2)) {
                            PrefsStore.putString(PrefKeys.KEY_THIRD, v2);

                        }
                        attributionMap.put(StringDecoder2.decode(new byte[] {}, 191), object.toString());

                    }
                    AnalyticsDispatcher.getInstance().event(AppRuntime.getInstance().getContext(), AdCallback.decode(new byte[] {}, 167), attributionMap);

                } catch (Throwable e) {
                    e.printStackTrace();
                    attributionMap.put(AdCallback.decode(new byte[] {}, 169), e.toString());
                    AnalyticsDispatcher.getInstance().event(AppRuntime.getInstance().getContext(), StringDecoder2.decode(new byte[] {}, 251), attributionMap);
                    Logger2.log(StringDecoder2.decode(new byte[] {}, 176), StringDecoder2.decode(new byte[] {}, 224) + e);
                }

            }
        });
    }

    /**
     * Runs on the TaskExecutor thread from initTracking, because it may block for six seconds.
     */
    private void fetchDeviceId() {

        try {
            String tag = AdCallback.decode(new byte[] {}, 80);
            String id = PrefsStore.getString(AdCallback.decode(new byte[] {}, 244), "");
            // The sleep gives the freshly initialised SDK time to produce an id before it is read;
            // a stored id skips the wait entirely.
            if (TextUtils.isEmpty(id)) {
                try {
                    Thread.sleep(6 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                id = Tracking.getDeviceId();
                PrefsStore.putString(StringDecoder2.decode(new byte[] {}, 134), id);
                Logger2.log(StringDecoder2.decode(new byte[] {}, 170), AdCallback.decode(new byte[] {}, 174) + id);
            }
            Logger2.log(tag, StringDecoder2.decode(new byte[] {}, 118) + id);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Static wrappers let other code reach the private helpers and map of a given instance.
     */
    public static void fetchDeviceIdOn(TrackingBridge bridge) {
        bridge.fetchDeviceId();
    }

    public static boolean isValueStorable(TrackingBridge bridge, String value) {
        return bridge.isValidValue(value);
    }

    /**
     * When the value starts with the prefix, exactly one leading character is dropped before
     * matching the first pattern; otherwise the whole value must match the second. Null or empty
     * input returns false.
     */
    private boolean isValidValue(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (keyword.startsWith(StringDecoder2.decode(new byte[] {}, 247))) {
                keyword = keyword.substring(1, keyword.length());
                if (keyword.matches(StringDecoder2.decode(new byte[] {}, 29))) {
                    return true;
                }
            } else {
                if (keyword.matches(AdCallback.decode(new byte[] {}, 231))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the live map, not a copy, so callers see and can alter later listener updates.
     */
    public static HashMap getAttributionMap(TrackingBridge bridge) {
        return bridge.attributionMap;
    }

    @Override
    public void onEvent(Context context, String eventName, HashMap<String, String> m) {

    }

    @Override
    public void onEventWithParams(Context context, String eventName, HashMap<String, String> hashMap) {

    }

    @Override
    public void onPageView(Activity activity) {

        String tag = AdCallback.decode(new byte[] {}, 99);
        String msg = StringDecoder2.decode(new byte[] {}, 92) + activity.getLocalClassName();
        Logger2.log(tag, msg);
        // Viewing the registered main activity shuts the SDK down via exitSdk.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ActivityRegistry.getInstance().getMainActivityName())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onPurchase(double p, String orderId, int quantity, double money, int paymentType) {

    }

    /**
     * Reports a payment built from a stored long, not from a real order; the transaction id is the
     * current time offset by 455 ms.
     */
    private void reportPayment() {
        float currencyAmount;
        long time = System.currentTimeMillis() + 455L;
        String transactionId = String.valueOf(time);
        long money = PrefsStore.getLong(AdCallback.decode(new byte[] {}, 90), 0);
        // The stored value is scaled down by 200000, so 400000 gives 2.0; zero or a negative value
        // falls back to 1.0.
        if (money > 0) {
            currencyAmount = money / (200000F);
        } else {
            currencyAmount = 1.0F;
        }
        String tag = AdCallback.decode(new byte[] {}, 196);
        String msg = AdCallback.decode(new byte[] {}, 77) + money + AdCallback.decode(new byte[] {}, 171) + StringDecoder2.decode(new byte[] {}, 101) + currencyAmount;
        Logger2.log(tag, msg);
        Tracking.setPayment(transactionId, AdCallback.decode(new byte[] {}, 168), AdCallback.decode(new byte[] {}, 80), currencyAmount);
    }

    @Override
    public void onCurrencyUpdate(double balance, double peachCoin, int s) {

    }

    @Override
    public void onLogin(Context context, String userId, String mode) {

    }

    @Override
    public void onRegister(Context context, String userId) {

    }

    /**
     * Does not initialise the SDK; that waits for the first trackEvent call through initTracking.
     * A second call returns true early but has already re-registered the listener.
     */
    @Override
    public boolean init(Context context) {
        registerAttributionListener();
        if (started) {
            return true;
        }
        started = true;
        Logger2.log(StringDecoder2.decode(new byte[] {}, 248), AdCallback.decode(new byte[] {}, 45));
        // Debug mode is turned on for every run that reaches this point.
        Tracking.setDebugMode(true);

        DeviceInfo.putJsonValue(StringDecoder2.decode(new byte[] {}, 19), StringDecoder2.decode(new byte[] {}, 242));
        String upgradeKey = AdCallback.decode(new byte[] {}, 109) + DeviceInfo.getStoredValue() + StringDecoder2.decode(new byte[] {}, 84) + DeviceInfo.loadStoredValue() + StringDecoder2.decode(new byte[] {}, 217) + DeviceInfo.getSavedString() + StringDecoder2.decode(new byte[] {}, 73) + DeviceInfo.getStoredKeyedValue();
        Logger2.logDebug(StringDecoder2.decode(new byte[] {}, 122), upgradeKey);
        // Each ad result reported through AdInfo becomes a tracked event with no parameters.
        AdInfo.getInstance().addCallback(new AdTracker() {
            @Override
            public void onResult(String eventName) {
                trackEvent(eventName, null);
            }
        });
        return true;
    }

    @Override
    public void onResume(Activity resumedActivity) {
        System.currentTimeMillis();
    }

    @Override
    public void onPause(Activity pausedActivity) {

    }

    @Override
    public void onDestroy(Activity destroyedActivity) {

    }

    /**
     * Every event first ensures the SDK is initialised, then takes one of three routes: one name
     * registers using the SDK's device id, one triggers reportPayment, one is dropped, and any
     * other name is forwarded with its params. A null eventName throws at the first comparison
     * after logging.
     */
    public void trackEvent(String eventName, Map<String, String> eventParams) {
        Logger2.log(AdCallback.decode(new byte[] {}, 253), new StringBuilder().append(StringDecoder2.decode(new byte[] {}, 123)).append(eventName).append(AdCallback.decode(new byte[] {}, 242)).append(eventParams != null ? eventParams.toString() : AdCallback.decode(new byte[] {}, 220)).toString());
        initTracking();
        if (eventName.equalsIgnoreCase(AdCallback.decode(new byte[] {}, 226))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 68))) {
            reportPayment();
        } else if (!eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 244))) {
            Tracking.setEvent(eventName, eventParams);
        }
    }

    @Override
    public void onActivityResult(Activity resultActivity, int resultCode, int requestCode, Intent resultData) {

    }

    /**
     * The flag is set before initialisation, so a failure below is not retried on later events.
     */
    public void initTracking() {
        if (initialized) {
            return;
        }
        initialized = true;
        // The app key is read from string resources by name; its length being over 3 then enables
        // the delayed device check.
        String reyunKey = ResUtils.getStringByName(AppRuntime.getInstance().getContext(), AdCallback.decode(new byte[] {}, 137));
        Tracking.initWithKeyAndChannelId(AppRuntime.getInstance().getApplication(), reyunKey, DeviceInfo.getCachedDeviceId());
        if (reyunKey.length() > 3) {
            DeviceInfo.scheduleDelayedCheck();
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fetchDeviceIdOn(TrackingBridge.this);
            }
        });

    }
}
