/*
 * Bridges the game's calls to the app's services through one eagerly created singleton. Startup
 * runs in a fixed order: initContext stores the activity and context and asks for the privacy
 * agreement, and only onAgreed, after consent, pulls the lifecycle and pay services from the
 * registry and starts the union SDK, the ad adapter, analytics and tracking, while a refusal ends
 * the app. Lifecycle events fan out to share, analytics and tracking, and resume and pause also
 * reach the lifecycle and pay services once consent has set them up. A shared JSON config filled
 * by setCommonParameter feeds the getters, ad item creation and the ad source load. Login, pay and
 * order queries answer later, through callbacks or ResultEvents posted on EventBus.
 */
package com.solvelio;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bv.ug.ShareSdk;
import com.miverex.ServiceRegistry;
import com.ads.adapter.AdAdapter;
import com.evtelin.AnalyticsAgent;
import com.n.tracking.TrackingBridge;
import com.syrator.skerho;
import com.talmetec.AnalyticsBridge;
import com.vivo.mobilead.id.manager.IdentifierManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.utils.AppInfo2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.banner.view.AdItem;
import ad.banner.view.AdRequest;
import ad.mediation.base.common.AdListener;
import ad.mediation.base.ad.NativeAdHolder;
import ad.splash.controller.StringDecoder2;
import app.ads.config.xml.sdk.api.callback.AppConfig;
import app.ads.core.core.callback.ActivityRegistry;
import app.agreement.ui.AgreementListener;
import app.agreement.ui.AgreementManager;
import app.core.base.common.service.lifecycle.LifecycleService;
import app.core.common.model.service.pay.AdCache;
import app.ads.config.xml.location.IpCityConfig;
import app.ads.config.xml.util.GiftParamStore;
import app.ads.config.xml.util.PrefsStore;
import app.host.bridge.EventAgent;
import app.host.sdk.sdk.util.LifecycleDispatcher;
import app.tracking.core.core.navigation.Navigator;
import platform.core.common.app.runtime.AppRuntime;
import sdk.core.base.app.config.ConfigReader;
import sdk.core.base.util.sdk.DownloadService;
import sdk.core.common.base.tools.Logger2;

/**
 * The game SDK facade: what GameActivity (and through it the Unity game) calls. Each member hands
 * on to the part of the app that does its job: ads, login and pay, the agreement, analytics,
 * share, web pages, device facts; the game platform's server features go to GameServer.
 */
public class GameSdk implements LifecycleEventObserver {
    /**
     * Called by applicationExit just before the activity finishes.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * The answer to login and user-info requests: a success flag and a message, which is the open
     * id, an error code text or the account JSON.
     */
    public interface ResultCallback {
        void onResult(boolean b, String msg);
    }

    private static final String TAG = "GameSdk";
    /**
     * Created when the class loads; all state lives in this one object.
     */
    private static final GameSdk instance = new GameSdk();

    /**
     * Main-thread handler for delayed notifications and the key-enable switch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Game config merged from setCommonParameter JSON; getters give "" or 0 for absent keys, and
     * its values also name ad positions and feed the ad source load.
     */
    private final JSONObject config = new JSONObject();
    /**
     * Analytics parameters merged from setTjParameter.
     */
    private final JSONObject tjParameter = new JSONObject();
    private final AnalyticsAgent analytics = new AnalyticsAgent();
    private final TrackingBridge tracking = new TrackingBridge();
    /**
     * Both services stay null until onAgreed runs, which needs the agreement first.
     */
    private LifecycleService lifecycleService;
    private AdCache payService;
    /**
     * Set by initContext; the members that use activity or context assume it has run.
     */
    private GameActivity activity;
    private Context context;
    private ExitCallback exitCallback;
    /**
     * The login still waiting for the union SDK's answer; it is cleared when answered.
     */
    private ResultCallback loginCallback;
    /**
     * The signed-in account as openId, userName and token; null before login and after logout.
     */
    private JSONObject account;
    /** The union SDK's account callback, registered once: it keeps the account and answers the pending login. */
    private final AppConfig accountCallback = new AppConfig() {
        @Override
        public void onVivoAccountLogin(String openId, String authToken, String userName) {
            account = new JSONObject();
            try {
                account.put("openId", openId).put("userName", userName).put("token", authToken);
            } catch (JSONException e) {
                Logger2.e(TAG, "user info: " + e);
            }
            answerLogin(true, openId);
        }

        @Override
        public void onVivoAccountLogout(int retCode) {
            account = null;
            answerLogin(false, String.valueOf(retCode));
        }

        @Override
        public void onVivoAccountLoginCancel() {
            answerLogin(false, "");
        }
    };
    /**
     * The pending delayed change from setKeyEnable, kept so that a newer call can cancel it.
     */
    private Runnable keyTask;
    private boolean key = true;
    private boolean keyEnable = true;
    private boolean consumeOrderSwitch;
    private boolean hideUpdateWin;
    private boolean forceUpdate;
    private boolean authForceClose;
    private boolean debug;
    private int domainType;
    private String gameName = "";
    private String sceneName = "";
    /**
     * Loads, opens and closes ad items; it is started in onAgreed.
     */
    private final AdAdapter adAdapter = new AdAdapter();
    /**
     * Ad items per game ad name, made on first use by adItem and kept for the life of the process.
     */
    private final HashMap<String, AdItem> adItems = new HashMap<>();
    /**
     * The slot most recently opened per ad name, which getBannerHeight measures.
     */
    private final HashMap<String, AdListener> adSlots = new HashMap<>();

    public static GameSdk getInstance() {
        return instance;
    }

    /** The start, in the order the parts need: the privacy agreement first, the SDKs once it is agreed. */
    private void requestAgreement() {
        // Agreement id 0; a refusal goes to applicationExit, so the app ends without starting any
        // SDK.
        AgreementManager.requestAgreement(activity, 0, new AgreementListener() {
            public void onAgreed() {
                GameSdk.this.onAgreed();
            }

            public void onRefused() {
                applicationExit();
            }
        });
    }

    private void onAgreed() {
        HashMap<Class, SparseArray<Object>> registry = new ServiceRegistry().getRegistry();
        // Each service is the entry at index 0 of its type's array in the registry.
        lifecycleService = (LifecycleService) registry.get(LifecycleService.class).get(0);
        payService = (AdCache) registry.get(AdCache.class).get(0);
        Application application = activity.getApplication();
        // Replays the application start steps (attach, create, init) and then the activity's
        // creation, since these services start after the activity already exists.
        lifecycleService.attachBaseContext(application, context);
        lifecycleService.onApplicationCreate(application);
        lifecycleService.init(context);
        lifecycleService.onActivityCreate(activity);
        payService.applicationAttachBaseContext(application, context);
        payService.applicationOnCreate(application);
        payService.init(context);
        payService.activityOnCreate(activity);
        // The union SDK starts once per process; only then is the account reset and the account
        // callback registered, so a second run of onAgreed does not register it again.
        if (!app.agreement.net.params.sdk.AdCallback.getInstance().isInitialized()) {
            app.agreement.net.params.sdk.AdCallback.getInstance().init(context, context.getString(com.ex.game.vivo.R.string.union_app_id));
            account = null;
            app.account.login.sdk.bridge.AdCallback.getInstance().register(activity, accountCallback);
        }
        adAdapter.applicationOnCreate(activity.getApplication());
        // Back presses go to the ad adapter, and its answer goes back to the dispatcher.
        LifecycleDispatcher.addListener(new LifecycleDispatcher.Listener() {
            @Override
            public boolean onBackPressed(android.app.Activity host) {
                return adAdapter.onBackPressed();
            }
        });
        adAdapter.init(activity);
        // Loads ad sources from whatever config is present now; config added later by
        // setCommonParameter needs another updateADCfg.
        updateADCfg();
        // The rest start after the union SDK and the ads: the main activity's name, the two
        // stores, the city lookup, analytics and tracking.
        ActivityRegistry.getInstance().setMainActivityName(activity.getLocalClassName());
        PrefsStore.init(context);
        GiftParamStore.init(context);
        IpCityConfig.getInstance().requestConfig();
        analytics.initSdk(context);
        tracking.init(context);
    }

    /**
     * Create and start reach only share; resume and pause also go to analytics, tracking and, once
     * onAgreed has set them, the lifecycle and pay services; stop and destroy go to share and
     * analytics, and destroy also records a page view with tracking before destroying it.
     */
    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Logger2.d(TAG, "lifecycle " + event);
        ShareSdk share = ShareSdk.getInstance();
        switch (event) {
            case ON_CREATE:
                share.activityOnCreate(activity);
                break;
            case ON_START:
                share.activityonStart(activity);
                break;
            case ON_RESUME:
                // payService is set in the same step as lifecycleService, so this one null check
                // covers both.
                if (lifecycleService != null) {
                    lifecycleService.onActivityResume(activity);
                    payService.activityOnResume(activity);
                }
                share.activityOnResume(activity);
                analytics.onResume(activity);
                tracking.onResume(activity);
                break;
            case ON_PAUSE:
                if (lifecycleService != null) {
                    lifecycleService.onActivityPause(activity);
                    payService.activityOnPause(activity);
                }
                share.activityOnPause(activity);
                analytics.onPause(activity);
                tracking.onPause(activity);
                break;
            case ON_STOP:
                share.activityOnStop(activity);
                analytics.onStop(activity);
                break;
            case ON_DESTROY:
                share.activityOnDestroy(activity);
                analytics.onDestroy(activity);
                tracking.onPageView(activity);
                tracking.onDestroy(activity);
                break;
            default:
                break;
        }
    }

    /** A member that no part of the app carries out (the part named has no such call): it says so and answers empty. */
    private static void pending(String part, String member) {
        // Logs at info level and does nothing else; the caller then returns 0, false or "".
        Logger2.i(TAG, member + ": the " + part + " offers no such call here");
    }

    /** The web screen (skerho) with the page and, where given, its title. */
    private void openWeb(String url, String title) {
        // Both extra keys are made at runtime by the decoder; the title is added only when it is
        // not null.
        Intent intent = new Intent(activity, skerho.class)
                .putExtra(sdk.base.base.util.util.StringDecoder2.decode(new byte[]{}, 222), url);
        if (title != null) {
            intent.putExtra(sdk.base.base.util.util.StringDecoder2.decode(new byte[]{}, 200), title);
        }
        activity.startActivity(intent);
    }

    /**
     * Copies each top-level key of json into the target and overwrites keys it already has: a
     * target {"a":1} merged with {"a":2,"b":3} becomes {"a":2,"b":3}. Null or empty input does
     * nothing, and text that does not parse as a JSON object is logged and merges nothing.
     */
    private static void merge(JSONObject into, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject values = new JSONObject(json);
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String name = keys.next();
                into.put(name, values.get(name));
            }
        } catch (JSONException e) {
            Logger2.e(TAG, "bad parameters: " + json);
        }
    }

    /**
     * The callback runs before the activity finishes and removes its task; each step is skipped
     * when it is unset.
     */
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }

    public int authState() {
        // Union SDK members that have no call here go through pending and return a neutral value.
        pending("union SDK", "authState");
        return 0;
    }

    public void bonus(String item, int num, double value, int medalType) {
        AnalyticsBridge.recordBonusWithItem(item, num, value, medalType);
    }

    public void bonus(double value, int medalType) {
        AnalyticsBridge.recordBonus(value, medalType);
    }

    public void buy(String item, int amount, double price) {
        AnalyticsBridge.recordPurchase(item, amount, price);
    }

    public void cashMoney(int i1, String s2, String s3, float f4, int i5) {
        // Server features pass GameServer a number and the member's name; calls for one feature
        // share the number, as every netCash member passes 7 and every invite member 8, while many
        // unrelated members pass -1.
        GameServer.request(5, "cashMoney");
    }

    public boolean CDKeyIsSupport() {
        GameServer.request(-1, "CDKeyIsSupport");
        return false;
    }

    public void certification(String s1, String s2) {
        pending("union SDK", "certification");
    }

    public boolean checkHasCutout() {
        // A reflection failure in the cutout check counts as no cutout.
        try {
            return StringDecoder2.hasNotch(activity);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public void checkOrderId(String s1) {
        GameServer.request(-1, "checkOrderId");
    }

    public void closeAccount() {
        pending("union SDK", "closeAccount");
    }

    public void closeAd(String adId) {
        // adItem makes the item if the name was never used, so closing an ad that was never opened
        // still reaches the adapter.
        adAdapter.closeAD(adItem(adId));
    }

    public void closeAutoPos(String s1) {
        pending("ad channel", "closeAutoPos");
    }

    public void closeMSGAD(String adId) {
        // The item is told onClose before the adapter closes it.
        adItem(adId).onClose();
        adAdapter.closeAD(adItem(adId));
    }

    public String consumePayOrder(String s1) {
        GameServer.request(-1, "consumePayOrder");
        return "";
    }

    public void downloadApp(String url) {
        // Queues a download of the URL through the download service built on the application
        // context.
        DownloadService.create(context).enqueue(new DownloadService.Request(url));
    }

    public void exposure(String s1, String s2) {
        GameServer.request(-1, "exposure");
    }

    public void failLevel(String level, String reason) {
        AnalyticsBridge.failLevel(level, reason);
    }

    public void finishLevel(String level, String info) {
        AnalyticsBridge.finishLevel(level, info);
    }

    public void gameHolidays() {
        GameServer.request(-1, "gameHolidays");
    }

    public void gameSystemBind(String s1, String s2, String s3, String s4, String s5, int i6) {
        GameServer.request(-1, "gameSystemBind");
    }

    public void gameSystemLogin(int i1, String s2, String s3, String s4, String s5, int i6, int i7, int i8, int i9, HashMap<String,String> map, String s11, String s12, String s13) {
        GameServer.request(-1, "gameSystemLogin");
    }

    public void gameSystemLogin(int i1, String s2, String s3, String s4, String s5, int i6, int i7, int i8, int i9, String s10, String s11, String s12, String s13) {
        GameServer.request(-1, "gameSystemLogin");
    }

    public void gameSystemReport(int i1, String s2, int i3, int i4, int i5, HashMap<String,String> map, String s7, String s8) {
        GameServer.request(-1, "gameSystemReport");
    }

    public void gameSystemReport(int i1, String s2, int i3, int i4, int i5, String s6, String s7, String s8) {
        GameServer.request(-1, "gameSystemReport");
    }

    public void getAccountLevel() {
        GameServer.request(28, "getAccountLevel");
    }

    public String getAdPositionParam(String adId, String key) {
        // Reads a key from the item's own config; the item is made first if needed.
        return adItem(adId).getConfig(key);
    }

    public String getAndroidId() {
        // Read fresh from secure settings on each call.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The config string getters give "" when the key is absent.
     */
    public String getAppid() {
        return config.optString("appid", "");
    }

    public String getAppKey() {
        return config.optString("appKey", "");
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAssetsFileData(String fileName) {
        // ConfigReader gives null for a missing file; the game gets "" instead.
        String data = ConfigReader.getInstance().readConfig(fileName);
        return data == null ? "" : data;
    }

    public boolean getAuditSwitch() {
        return config.optBoolean("auditSwitch", false);
    }

    public String getAutoNodeInfo() {
        pending("ad channel", "getAutoNodeInfo");
        return "";
    }

    public int getBannerHeight(String adId) {
        // 0 when no slot was opened under this name, the slot has no view or the view is not
        // attached; an attached view can also report 0 before layout.
        AdListener slot = adSlots.get(adId);
        View view = slot == null ? null : slot.getView();
        return view == null || view.getParent() == null ? 0 : view.getHeight();
    }

    public void getBlackConfig(String s1) {
        GameServer.request(-1, "getBlackConfig");
    }

    public int getButtonType(int index) {
        // The key is "buttonType" plus the index, so index 2 reads buttonType2; an absent key
        // gives 0.
        return config.optInt("buttonType" + index, 0);
    }

    public String getBuyChannel() {
        return config.optString("buyChannel", "");
    }

    public String getBuyUserId() {
        return config.optString("buyUserId", "");
    }

    public void getCashConfig() {
        GameServer.request(5, "getCashConfig");
    }

    public String getChannel() {
        return config.optString("channel", "");
    }

    public int getChargeStatus() {
        GameServer.request(-1, "getChargeStatus");
        return 0;
    }

    public void getChatList() {
        GameServer.request(-1, "getChatList");
    }

    public String getCity() {
        return IpCityConfig.getInstance().getStoredValue();
    }

    public String getConfigValue(String key) {
        return config.optString(key, "");
    }

    public String getConfigVigameValue(String key) {
        return config.optString(key, "");
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Battery level in percent, from BatteryManager.
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getCustomSwitch(String key) {
        return config.optString(key, "");
    }

    public String getDefaultFeeInfo() {
        pending("union SDK", "getDefaultFeeInfo");
        return "";
    }

    public String getDefaultFeeItem(int i1) {
        pending("union SDK", "getDefaultFeeItem");
        return "";
    }

    public int getDefaultPayType() {
        pending("union SDK", "getDefaultPayType");
        return 0;
    }

    public void getDhmInfo(String s1) {
        GameServer.request(14, "getDhmInfo");
    }

    public String getDnid() {
        return config.optString("dnid", "");
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getFeeInfoByType(int i1) {
        pending("union SDK", "getFeeInfoByType");
        return "";
    }

    public String getFeeItemByTypeAndId(int i1, int i2) {
        pending("union SDK", "getFeeItemByTypeAndId");
        return "";
    }

    public void getGameNoticeConfig() {
        GameServer.request(-1, "getGameNoticeConfig");
    }

    public int getGiftCtrlFlagUse(int index) {
        // Same pattern as getButtonType with "giftCtrlFlag", so index 0 reads giftCtrlFlag0.
        return config.optInt("giftCtrlFlag" + index, 0);
    }

    public void getHbGroupMsg(int i1, String s2) {
        GameServer.request(12, "getHbGroupMsg");
    }

    public int getHideAdFlag() {
        // EventAgent keeps the flag that setHideAdFlag stores.
        return EventAgent.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String defaultUrl, String name) {
        // Looks up "host_" plus the name, so "pay" reads host_pay, and falls back to defaultUrl.
        return config.optString("host_" + name, defaultUrl);
    }

    public String getImei() {
        return AppInfo2.getImei();
    }

    public String getImsi() {
        return config.optString("imsi", "");
    }

    public void getIntegralData() {
        GameServer.request(6, "getIntegralData");
    }

    public void getInviteDevoteList(int i1, int i2) {
        GameServer.request(8, "getInviteDevoteList");
    }

    public void getInviteDrawList(int i1, int i2) {
        GameServer.request(8, "getInviteDrawList");
    }

    public void getInviteInfo() {
        GameServer.request(8, "getInviteInfo");
    }

    public String getIp() {
        try {
            // Returns the first IPv4 address that is not loopback, in the order the interfaces are
            // listed; "" when there is none or on any error.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "getIp: " + e);
        }
        return "";
    }

    public int getIsHarmonyOs() {
        try {
            // 1 when this class can be loaded, 0 otherwise.
            Class.forName("com.huawei.system.BuildEx");
            return 1;
        } catch (ClassNotFoundException e) {
            return 0;
        }
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public String getLaunchOption() {
        return config.optString("launchOption", "");
    }

    public void getLoginNoticeConfig() {
        GameServer.request(-1, "getLoginNoticeConfig");
    }

    /** The union SDK's missed (paid, not delivered) orders, through its missed-order query, as the game's lost-order data. */
    public void getLostOrderData() {
        // The handler is registered before the query so that the answer has somewhere to go. Each
        // missed order becomes an object with cpOrderNumber, transNo and productPrice, and the
        // array is posted as a ResultEvent with code 26 and an empty third value; a JSON error
        // keeps the orders added before it.
        VivoUnionSDK.registerMissOrderEventHandler(context, orders -> {
            JSONArray lost = new JSONArray();
            try {
                for (OrderResultInfo order : orders) {
                    lost.put(new JSONObject().put("cpOrderNumber", order.getCpOrderNumber())
                            .put("transNo", order.getTransNo()).put("productPrice", order.getProductPrice()));
                }
            } catch (JSONException e) {
                Logger2.e(TAG, "lost orders: " + e);
            }
            EventBus.getDefault().post(new ResultEvent(26, lost.toString(), ""));
        });
        // The query uses the appid from config, so setCommonParameter must have supplied it.
        VivoUnionSDK.queryMissOrders(getAppid());
    }

    public void getLostOrderDataV3() {
        // Same as getLostOrderData.
        getLostOrderData();
    }

    public String getLsn() {
        return config.optString("lsn", "");
    }

    public void getMailConfig(String s1) {
        GameServer.request(-1, "getMailConfig");
    }

    public int getMarketType() {
        return config.optInt("marketType", 0);
    }

    public int getMusicVolume() {
        // Music stream volume in device steps, not in percent.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getNativeData(String adId) {
        // The item is made if needed; "" when no native ad is loaded, and null image URLs become
        // an empty array.
        NativeAdHolder ad = adItem(adId).getNativeAd();
        if (ad == null) {
            return "";
        }
        JSONObject data = new JSONObject();
        try {
            data.put("title", ad.getTitle()).put("desc", ad.getDesc()).put("buttonText", ad.getButtonText())
                    .put("label", ad.getLabel()).put("imageUrls", new JSONArray(ad.getImageUrls() == null
                            ? Collections.emptyList() : ad.getImageUrls()));
        } catch (JSONException e) {
            Logger2.e(TAG, "native data: " + e);
        }
        return data.toString();
    }

    public int getNetState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // 0 when offline, 1 on Wi-Fi, 2 on any other connected network.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public String getOaid() {
        return IdentifierManager.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The GL ES version string from the device configuration.
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public void getOrderData(String s1) {
        GameServer.request(-1, "getOrderData");
    }

    public void getOrderDataV3(String s1) {
        GameServer.request(-1, "getOrderDataV3");
    }

    public String getPkgName() {
        return context.getPackageName();
    }

    public String getPrjid() {
        return config.optString("prjid", "");
    }

    public void getProdouctData() {
        GameServer.request(-1, "getProdouctData");
    }

    public void getProdouctDataV3() {
        GameServer.request(-1, "getProdouctDataV3");
    }

    public int getQuestionResState() {
        GameServer.request(-1, "getQuestionResState");
        return 0;
    }

    public void getQuestionWinConfig() {
        GameServer.request(13, "getQuestionWinConfig");
    }

    public String getRedPacketSwitch() {
        GameServer.request(-1, "getRedPacketSwitch");
        return "";
    }

    public void getReportUserData() {
        GameServer.request(23, "getReportUserData");
    }

    public String getScreenSafeRect() {
        try {
            // Formatted as left,top,right,bottom, e.g. "0,80,1080,2340"; a reflection failure
            // gives "".
            Rect rect = StringDecoder2.getSafeDisplayRect(activity);
            return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    public String getSignature() {
        try {
            // Lowercase hex MD5 of the first signing certificate, 32 characters; missing
            // signatures or any failure give "".
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public int getSurveyResState() {
        GameServer.request(-1, "getSurveyResState");
        return 0;
    }

    public void getSurveyVerForNet() {
        GameServer.request(16, "getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        GameServer.request(16, "getSurveyWinConfig");
    }

    public String getTasksActvitys() {
        // JSON array with the class name of the top activity of each of this app's tasks; tasks
        // without a top activity are skipped.
        JSONArray names = new JSONArray();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info.topActivity != null) {
                names.put(info.topActivity.getClassName());
            }
        }
        return names.toString();
    }

    public String getUnshippedOrderList() {
        GameServer.request(-1, "getUnshippedOrderList");
        return "";
    }

    public void getUnshippedOrderListInThread() {
        GameServer.request(26, "getUnshippedOrderListInThread");
    }

    public String getUpdateInfo() {
        GameServer.request(-1, "getUpdateInfo");
        return "";
    }

    public void getUserInfo(int showBtn, ResultCallback callback) {
        // Answers at once from the cached account: true with its JSON, or false with "" before
        // login.
        callback.onResult(account != null, account == null ? "" : account.toString());
    }

    public void getUserSysInfo(String s1) {
        GameServer.request(-1, "getUserSysInfo");
    }

    public String getUuid() {
        // A random id kept in its own preferences file under uuid; made once and reused until app
        // data is cleared.
        SharedPreferences prefs = context.getSharedPreferences("game_sdk", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public void getVerForNet() {
        GameServer.request(17, "getVerForNet");
    }

    public String getVerName() {
        try {
            // This package's version name, or "" if it cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getVideoLimitOpenNum() {
        pending("ad channel", "getVideoLimitOpenNum");
        return 0;
    }

    public void getWeChatInfo(int i1) {
        GameServer.request(-1, "getWeChatInfo");
    }

    public String getWifiSSID() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The SSID exactly as WifiInfo reports it; "" only when there is no connection info.
        return info == null ? "" : info.getSSID();
    }

    public String getXyxConfigString() {
        GameServer.request(-1, "getXyxConfigString");
        return "";
    }

    public boolean grantedPermission(String permission) {
        // Checks one permission against this app's own grants.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideUpdateWin() {
        hideUpdateWin = true;
    }

    public boolean identityCardVerification(String s1) {
        pending("union SDK", "identityCardVerification");
        return false;
    }

    public void initContext(GameActivity activity) {
        // Must be the first call: it stores the activity and its application context, gives that
        // context to AppRuntime for the code that reads it from there, and starts the agreement.
        this.activity = activity;
        this.context = activity.getApplicationContext();
        AppRuntime.getInstance().setContext(context);
        requestAgreement();
    }

    public void initGameConfig(int debugFlag) {
        // Debug is on only when the flag is exactly 1.
        setDebug(debugFlag == 1);
    }

    public void inviteADReport(int i1) {
        GameServer.request(8, "inviteADReport");
    }

    public void inviteBindWX(String s1, String s2, String s3, String s4) {
        GameServer.request(8, "inviteBindWX");
    }

    public void inviteGetRankInfo() {
        GameServer.request(8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        GameServer.request(8, "inviteLogin");
    }

    public void invitePassReport(int i1) {
        GameServer.request(8, "invitePassReport");
    }

    public void inviteShare() {
        GameServer.request(8, "inviteShare");
    }

    public void inviteVisit() {
        GameServer.request(8, "inviteVisit");
    }

    public void inviteWithDraw(int i1, float f2) {
        GameServer.request(8, "inviteWithDraw");
    }

    public boolean isAdBeOpenInLevel(String s1, int i2) {
        pending("ad channel", "isAdBeOpenInLevel");
        return false;
    }

    public boolean isAdReady(String adId) {
        // True only when the item's status is ready; an unknown name gets a new item first.
        return adItem(adId).getStatus() == AdItem.STATUS_READY;
    }

    /** Whether the game's ad config holds a position under that name (the ad id its ad item takes). */
    public boolean isAdTypeExist(String adType) {
        return !TextUtils.isEmpty(config.optString(adType, ""));
    }

    public boolean isBillingPointExist(String s1) {
        pending("union SDK", "isBillingPointExist");
        return false;
    }

    public boolean isExistModule(String packageName) {
        // True when the package manager knows the package; Android's package visibility rules can
        // hide installed ones.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isKey() {
        return key;
    }

    public boolean isMoreGameBtn() {
        return config.optBoolean("moreGameBtn", false);
    }

    public boolean isPayReady() {
        // Pay counts as ready once onAgreed has started the union SDK.
        return app.agreement.net.params.sdk.AdCallback.getInstance().isInitialized();
    }

    public boolean isSupportExit() {
        return true;
    }

    public boolean isSupportSocialAgent(int type) {
        return ShareSdk.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int i1, String s2) {
        GameServer.request(-1, "kafkaReport");
    }

    public void login(int showBtn, ResultCallback callback) {
        // The answer comes later through accountCallback; a second login before it replaces the
        // callback, and the first one is never answered.
        loginCallback = callback;
        VivoUnionSDK.login(activity);
    }

    private void answerLogin(boolean b, String msg) {
        // Clears the pending callback before calling it, so each login is answered once and a
        // callback that logs in again keeps its new request; with nothing pending the event is
        // dropped.
        ResultCallback callback = loginCallback;
        loginCallback = null;
        if (callback != null) {
            callback.onResult(b, msg);
        }
    }

    public void loginAndGetUserInfo(int showBtn, ResultCallback callback) {
        // On success the account is read through getUserInfo; on failure the login's message is
        // passed on.
        login(showBtn, (b, msg) -> {
            if (b) {
                getUserInfo(showBtn, callback);
            } else {
                callback.onResult(false, msg);
            }
        });
    }

    public String nativeGetConfigString() {
        GameServer.request(-1, "nativeGetConfigString");
        return "";
    }

    public void netCashAwardCoins(int i1) {
        GameServer.request(7, "netCashAwardCoins");
    }

    public void netCashBindAL(String s1) {
        GameServer.request(7, "netCashBindAL");
    }

    public void netCashBindWX(String s1, String s2, String s3, String s4) {
        GameServer.request(7, "netCashBindWX");
    }

    public void netCashCustomWithDraw(String s1, float f2) {
        GameServer.request(7, "netCashCustomWithDraw");
    }

    public void netCashEnterWallet() {
        GameServer.request(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        GameServer.request(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String s1, String s2, float f3) {
        GameServer.request(7, "netCashGetNewWithDraw");
    }

    public void netCashGetPiggly() {
        GameServer.request(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        GameServer.request(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String s1) {
        GameServer.request(7, "netCashGetRecordRequire");
    }

    public void netCashGetRequireWithDraw(String s1, String s2, float f3) {
        GameServer.request(7, "netCashGetRequireWithDraw");
    }

    public void netCashGetRequireWithDraw(String s1, String s2, int i3) {
        GameServer.request(7, "netCashGetRequireWithDraw");
    }

    public void netCashGetUserInfo(String s1, String s2) {
        GameServer.request(7, "netCashGetUserInfo");
    }

    public void netCashGetWithDrawConfig() {
        GameServer.request(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String s1, int i2, float f3) {
        GameServer.request(7, "netCashLimitWithdraw");
    }

    public void netCashLogin() {
        GameServer.request(7, "netCashLogin");
    }

    public void netCashQuickAward(int i1, String s2, int i3) {
        GameServer.request(7, "netCashQuickAward");
    }

    public void netCashWithdraw(String s1, int i2, float f3) {
        GameServer.request(7, "netCashWithdraw");
    }

    public void netCashWithDrawCoins(String s1, int i2, float f3) {
        GameServer.request(7, "netCashWithDrawCoins");
    }

    public void netCashWXLogin(String s1, String s2, String s3, String s4) {
        GameServer.request(7, "netCashWXLogin");
    }

    public void notifyNotification(int id, String text, long delay, int i4, HashMap<String,String> map) {
        // Runs after max(0, delay) ms on the main thread; the channel is created each time, which
        // leaves an existing channel with the same id in place.
        handler.postDelayed(new Runnable() {
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel("game", getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // Uses the app icon, or a system info icon when the app has none; a tap opens the
                // launch activity and dismisses the notification.
                Notification notification = new Notification.Builder(context, "game")
                        .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                        .setContentTitle(getAppName())
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE))
                        .build();
                // id is both the request code and the notification id, so a second call with the
                // same id replaces the first.
                manager.notify(id, notification);
            }
        }, Math.max(0, delay));
    }

    public void onPageEnd(String page) {
        AnalyticsBridge.onPageEnd(page);
    }

    public void onPageStart(String page) {
        AnalyticsBridge.onPageStart(page);
    }

    public void openActivityNotice() {
        GameServer.request(-1, "openActivityNotice");
    }

    public void openActivityPage() {
        GameServer.request(-1, "openActivityPage");
    }

    public void openActivityWeb(String url, String title) {
        openWeb(url, title);
    }

    public void openAd(String adId) {
        // Starts a load when the item is not ready and asks the adapter to open it straight away;
        // the new slot replaces the last one kept for this name.
        AdItem item = adItem(adId);
        if (item.getStatus() != AdItem.STATUS_READY) {
            adAdapter.loadAD(item);
        }
        AdListener slot = new AdListener(activity);
        adSlots.put(adId, slot);
        adAdapter.openAD(item, slot);
    }

    public void openAd(String adId, int i2, int i3, int i4, int i5) {
        // The position and size arguments are ignored, as in openYsAd and openYsAdLimitSize.
        openAd(adId);
    }

    public void openAppraise() {
        openMarket(context.getPackageName());
    }

    public void openAuth() {
        // The real-name result is posted as a ResultEvent with code 24 and the status as text.
        VivoUnionSDK.fillRealNameInfo(activity, status -> EventBus.getDefault().post(new ResultEvent(24, String.valueOf(status))));
    }

    public void openAutoPos(String s1) {
        pending("ad channel", "openAutoPos");
    }

    public void openClientCenter(String s1, String s2, boolean b3) {
        GameServer.request(-1, "openClientCenter");
    }

    public void openDB() {
        GameServer.request(-1, "openDB");
    }

    public int openDeepLink(String uri) {
        try {
            // 0 when an activity took the URI, -1 when none can handle it; other failures are not
            // caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }

    public void openDialogWeb(String url, String title) {
        openWeb(url, title);
    }

    public void openExitGame() {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            // Confirming runs applicationExit; cancelling only logs.
            @Override
            public void onExitConfirm() {
                applicationExit();
            }

            @Override
            public void onExitCancel() {
                Logger2.i(TAG, "exit cancelled");
            }
        });
    }

    public void openFeedback() {
        GameServer.request(-1, "openFeedback");
    }

    public void openFeedback(String s1) {
        GameServer.request(-1, "openFeedback");
    }

    public void openFeedback(String url, String s2) {
        // This overload opens the URL in the web screen without a title; the other feedback
        // overloads go to GameServer.
        openWeb(url, null);
    }

    public void openInnerUrl(String url) {
        openWeb(url, null);
    }

    public void openIntegralActivity() {
        GameServer.request(6, "openIntegralActivity");
    }

    public void openMarket(String packageName) {
        String pkg = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        Uri uri = pkg.contains("://") ? Uri.parse(pkg) : Uri.parse("market://details?id=" + pkg);
        if (openDeepLink(uri.toString()) != 0) {
            openUrl("https://" + "play.google.com/store/apps/details?id=" + pkg);
        }
    }

    public void openMarketPlus(String packageName, String deepLink) {
        // Tries the deep link first and falls back to openMarket when it is empty or cannot be
        // opened.
        if (TextUtils.isEmpty(deepLink) || openDeepLink(deepLink) != 0) {
            openMarket(packageName);
        }
    }

    public void openMiniProgram(String s1, String s2) {
        GameServer.request(-1, "openMiniProgram");
    }

    public void openMoreGame() {
        GameServer.request(-1, "openMoreGame");
    }

    public void openNewIntegralActivity(String s1) {
        GameServer.request(6, "openNewIntegralActivity");
    }

    public void openNewIntegralActivityV3(String s1) {
        GameServer.request(6, "openNewIntegralActivityV3");
    }

    public boolean openNotificationSettings() {
        // False when no settings screen handles the intent.
        try {
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openPrivacyPolicy() {
        Navigator.getInstance().openPrivacy(activity, 0);
    }

    public void openQuestionH5(String s1) {
        GameServer.request(13, "openQuestionH5");
    }

    public void openQuestionnaire(String s1) {
        GameServer.request(27, "openQuestionnaire");
    }

    public void openRank() {
        GameServer.request(-1, "openRank");
    }

    public void openSurveyH5(String s1) {
        GameServer.request(16, "openSurveyH5");
    }

    public void openUrl(String url) {
        try {
            // A URL that nothing can open is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "openUrl: " + e);
        }
    }

    public void openUserAgreement() {
        Navigator.getInstance().openAgreement(activity, 0);
    }

    public void openUserAgreementByWeb() {
        Navigator.getInstance().openAgreement(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        // Same agreement page, with -1 where the other two pass 0.
        Navigator.getInstance().openAgreement(activity, -1);
    }

    public void OpenWebGLGame(String url) {
        openWeb(url, null);
    }

    public void openWxCustomer(String data, String type, ResultCallback callback) {
        // Answers false with "" at once after handing the name to GameServer.
        GameServer.request(-1, "openWxCustomer");
        callback.onResult(false, "");
    }

    public void openYsAd(String adId, int i2, int i3, int i4) {
        openAd(adId);
    }

    public void openYsAdLimitSize(String adId, int i2, int i3, int i4, int i5, int i6) {
        openAd(adId);
    }

    public void orderPay(HashMap<String,String> map) {
        // The orderPay overloads fill the gaps: pay id -1 when absent, getDefaultPayType (0 here),
        // amount 1 when absent, and a map as its JSON text; arguments beyond these are ignored.
        orderPayWithType(-1, getDefaultPayType(), 1, new JSONObject(map).toString());
    }

    public void orderPay(String s1) {
        orderPayWithType(-1, getDefaultPayType(), 1, s1);
    }

    public void orderPay(int i1) {
        orderPayWithType(i1, getDefaultPayType(), 1, "");
    }

    public void orderPay(int i1, HashMap<String,String> map) {
        orderPayWithType(i1, getDefaultPayType(), 1, new JSONObject(map).toString());
    }

    public void orderPay(int i1, String s2) {
        orderPayWithType(i1, getDefaultPayType(), 1, s2);
    }

    public void orderPay(int i1, int i2) {
        orderPayWithType(i1, getDefaultPayType(), i2, "");
    }

    public void orderPay(int i1, int i2, String s3) {
        orderPayWithType(i1, getDefaultPayType(), i2, s3);
    }

    public void orderPay(int i1, int i2, String s3, String s4, int i5, String s6, String s7, String s8) {
        orderPayWithType(i1, getDefaultPayType(), i2, s3);
    }

    public void orderPay(int i1, int i2, String s3, String s4, int i5, String s6, String s7, String s8, String s9) {
        orderPayWithType(i1, getDefaultPayType(), i2, s3);
    }

    public void orderPay(int i1, int i2, int i3, String s4) {
        orderPayWithType(i1, i2, i3, s4);
    }

    public void orderPayWithType(int i1, int i2, int i3, String s4) {
        final int payId = i1;
        // The fee text comes from getFeeItemByTypeAndId, which gives "" here, so the product
        // description is empty.
        final String fee = getFeeItemByTypeAndId(i2, i1);
        // The order number is a random UUID without dashes (32 hex characters); the product name
        // is the pay id and the amount is the third argument as text.
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setAppId(context.getString(com.ex.game.vivo.R.string.union_app_id))
                .setCpOrderNo(UUID.randomUUID().toString().replace("-", ""))
                .setProductName(String.valueOf(payId))
                .setProductDesc(fee)
                .setOrderAmount(String.valueOf(i3))
                .setExtInfo(s4)
                .build();
        // The pay result is posted as a ResultEvent with code 11, the result code as text, the pay
        // id, the fee and the order number.
        VivoUnionSDK.pay(activity, payInfo, (code, result) -> EventBus.getDefault().post(
                new ResultEvent(11, String.valueOf(code), payId, fee, result.getCpOrderNumber())));
    }

    public void profileSignIn(String deviceId, String userId) {
        AnalyticsBridge.signInProfile(deviceId, userId);
    }

    public void profileSignOff() {
        AnalyticsBridge.signOffProfile();
    }

    public void pullLaunchAppList(String s1) {
        GameServer.request(-1, "pullLaunchAppList");
    }

    public void pvpAdReport(int i1) {
        GameServer.request(15, "pvpAdReport");
    }

    public void pvpBindWX(String s1, String s2, String s3) {
        GameServer.request(15, "pvpBindWX");
    }

    public void pvpGameStart(String s1) {
        GameServer.request(15, "pvpGameStart");
    }

    public void pvpLogin(String s1, String s2, String s3) {
        GameServer.request(15, "pvpLogin");
    }

    public void pvpReceiveAward(String s1) {
        GameServer.request(15, "pvpReceiveAward");
    }

    public void pvpTicketReport(int i1, int i2) {
        GameServer.request(15, "pvpTicketReport");
    }

    public void pvpWithDraw(String s1) {
        GameServer.request(15, "pvpWithDraw");
    }

    public void pvpWithDrawList(int i1, int i2) {
        GameServer.request(15, "pvpWithDrawList");
    }

    public boolean redeemEnable() {
        GameServer.request(-1, "redeemEnable");
        return false;
    }

    public void reportPayResult(String result, int payType, int stuffId, int number) {
        HashMap<String, String> values = new HashMap<>();
        values.put("result", result);
        values.put("payType", String.valueOf(payType));
        values.put("stuffId", String.valueOf(stuffId));
        values.put("number", String.valueOf(number));
        // All four values go to analytics as text under pay_charge.
        AnalyticsBridge.trackEventWithParams("pay_charge", values);
    }

    public void replenishmentPayOrder() {
        // Each missed order is posted as a code-11 ResultEvent with "0", pay id -1 and its order
        // number, then all their transaction numbers are reported complete in one call.
        VivoUnionSDK.registerMissOrderEventHandler(context, orders -> {
            java.util.List<String> delivered = new java.util.ArrayList<>();
            for (OrderResultInfo order : orders) {
                EventBus.getDefault().post(new ResultEvent(11, "0", -1, "", order.getCpOrderNumber()));
                delivered.add(order.getTransNo());
            }
            VivoUnionSDK.sendCompleteOrders(delivered);
        });
        VivoUnionSDK.queryMissOrders(getAppid());
    }

    public void reportAbTestAction(String s1) {
        GameServer.request(-1, "reportAbTestAction");
    }

    public void reportBalance(int i1, int i2) {
        GameServer.request(-1, "reportBalance");
    }

    public void reportIntegral(String s1) {
        GameServer.request(6, "reportIntegral");
    }

    public void reportUserData(String s1) {
        GameServer.request(23, "reportUserData");
    }

    public void reportUserGameInfo(String s1, String s2, int i3, String s4, String s5, String s6, int i7, int i8, String s9) {
        GameServer.request(-1, "reportUserGameInfo");
    }

    public void requestPermissions(String permissions) {
        // Splits on commas only, so any spaces stay in the names; request code 1.
        activity.requestPermissions(permissions.split(","), 1);
    }

    public void requestXyxConfig(String s1) {
        GameServer.request(-1, "requestXyxConfig");
    }

    public void setAccountId(String s1) {
        pending("union SDK", "setAccountId");
    }

    public void setALiYunUpData(String s1) {
        GameServer.request(-1, "setALiYunUpData");
    }

    public void setAuthForceClose(boolean forceClose) {
        authForceClose = forceClose;
    }

    public void setCommonParameter(String json) {
        // Merged keys overwrite; ad items already made keep their position ids, and ad sources
        // reload only on updateADCfg.
        merge(config, json);
    }

    public void setConsumeOrderSwitch(boolean b1) {
        consumeOrderSwitch = b1;
    }

    public void setDebug(boolean enabled) {
        debug = enabled;
        // Turns Logger2 output on or off for the whole process, as setLogFlag does.
        Logger2.enabled = enabled;
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void setForceUpdate(boolean enabled) {
        forceUpdate = enabled;
    }

    public void setGameName(String name) {
        gameName = name;
    }

    public void setGameSystemUrl(String s1, String s2) {
        GameServer.request(-1, "setGameSystemUrl");
    }

    public void setHideAdFlag(int flag) {
        EventAgent.getInstance().setHideAdFlag(flag);
    }

    public void setKeyEnable(boolean enable, int delayMs) {
        // Cancels any pending change first: setKeyEnable(false, 500) then setKeyEnable(true, 0)
        // leaves true, because the delayed false never runs. A delay of 0 or less applies the
        // value at once.
        handler.removeCallbacks(keyTask);
        keyTask = new Runnable() {
            public void run() {
                keyEnable = enable;
            }
        };
        if (delayMs > 0) {
            handler.postDelayed(keyTask, delayMs);
        } else {
            keyTask.run();
        }
    }

    public void setLogFlag(boolean enabled) {
        Logger2.enabled = enabled;
    }

    public void setNodeInfo(String s1) {
        pending("ad channel", "setNodeInfo");
    }

    public void setPayWxFirst() {
        pending("union SDK", "setPayWxFirst");
    }

    public void setPayZfbFirst() {
        pending("union SDK", "setPayZfbFirst");
    }

    public void setSceneName(String name) {
        sceneName = name;
    }

    public void setTjParameter(String json) {
        merge(tjParameter, json);
    }

    public void setTrackArtifact(String s1) {
        GameServer.request(-1, "setTrackArtifact");
    }

    public void share(HashMap<String,String> map) {
        ShareSdk.getInstance().share(map);
    }

    public void shockPhone() {
        shockPhoneTime(200);
    }

    public void shockPhoneTime(long milliseconds) {
        // The duration is raised to at least 1 ms, since createOneShot rejects zero or less;
        // shockPhone uses 200 ms.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createOneShot(Math.max(1, milliseconds), VibrationEffect.DEFAULT_AMPLITUDE));
    }

    // The message ad: opened under the name the game closes it by (closeMSGAD), its text kept with it;
    // its result goes to the game's message-ad result
    public void showMsgAD(String adId, String message) {
        adItem(adId).putParam(AdItem.KEY_MESSAGE, message);
        openAd(adId);
    }

    public void showPayFailDialog() {
        pending("union SDK", "showPayFailDialog");
    }

    public void showToast(String message) {
        // Short toast on the application context.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void startLevel(String level) {
        AnalyticsBridge.startLevel(level);
    }

    public void sumbitRankData(String s1, int i2, int i3, int i4, int i5) {
        GameServer.request(-1, "sumbitRankData");
    }

    public void TJChargeResult(String result) {
        // Reported as the charge_result event with the result as its value.
        AnalyticsBridge.trackEventWithValue("charge_result", result);
    }

    public void TJCustomEvent(String eventId) {
        AnalyticsBridge.trackEvent(eventId);
    }

    public void TJCustomEvent(String eventId, HashMap<String,String> map) {
        // This overload reports to three sinks; the other overloads reach AnalyticsBridge only.
        AnalyticsBridge.trackEventWithParams(eventId, map);
        analytics.reportEvent(context, eventId, map);
        tracking.trackEvent(eventId, map);
    }

    public void TJCustomEvent(String eventId, String value) {
        AnalyticsBridge.trackEventWithValue(eventId, value);
    }

    public void TJEventValue(String eventId, HashMap<String,String> eventData, int value) {
        AnalyticsBridge.trackEventValue(eventId, eventData, value);
    }

    public void TJPay(double cash, double source, int poundage) {
        AnalyticsBridge.recordPayment(cash, source, poundage);
        analytics.payVirtual(cash, source, poundage);
    }

    public void TJPayAndBuy(double cash, String item, int amount, double price, int poundage) {
        // The source amount is price times amount, so 3 items at 2.0 give 6.0.
        AnalyticsBridge.recordPayment(cash, price * amount, poundage);
        AnalyticsBridge.recordPurchase(item, amount, price);
    }

    /** The ad source config is the game's config: once it holds the app id, the ad SDK inits. */
    public void updateADCfg() {
        AdRequest request = new AdRequest();
        // load says whether the config text is usable; otherwise nothing is loaded.
        if (request.load(config.toString())) {
            adAdapter.loadAdSource(request);
        }
    }

    /** The ad item of a game ad position: its type is the position's name, its ad id the config's value under it, its slot its own id. */
    private AdItem adItem(String adId) {
        AdItem item = adItems.get(adId);
        // Made once per name and cached: "banner" with config {"banner":"123"} gets type banner
        // and position id 123. An absent config key gives an empty id, and later config changes do
        // not reach an item already made.
        if (item == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(AdItem.KEY_TYPE, adId);
            params.put(AdItem.KEY_POS_ID, config.optString(adId, ""));
            item = new AdItem(params);
            // The slot id is the item's own id, so it can only be set after construction.
            item.putParam(AdItem.KEY_SLOT_ID, String.valueOf(item.getId()));
            adItems.put(adId, item);
        }
        return item;
    }

    public void updateOrderState(String s1) {
        GameServer.request(-1, "updateOrderState");
    }

    public void updateOrderStateV3(String s1) {
        GameServer.request(-1, "updateOrderStateV3");
    }

    public void use(String item, int amount, double price) {
        AnalyticsBridge.recordItemUse(item, amount, price);
    }

    public void useCDKey(String s1) {
        GameServer.request(14, "useCDKey");
    }

    public String wordFilter(String text) {
        GameServer.request(-1, "wordFilter");
        // Returns the text unchanged.
        return text;
    }

    public void wordFilterUpdate() {
        GameServer.request(-1, "wordFilterUpdate");
    }

    public void xyxAdClickExposure(boolean b1, String s2) {
        GameServer.request(-1, "xyxAdClickExposure");
    }
}
