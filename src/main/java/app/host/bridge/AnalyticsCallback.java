/*
 * Declares, as one interface of abstract methods only, everything a host must provide to a bridge
 * layer. It covides six lifecycle hooks that take an androidx LifecycleOwner, many getters that
 * return device, app or account values as String, int or boolean, and many void commands. The
 * commands mostly take placement ids, screen coordinates or event fields. A few asynchronous entry
 * points hand results back through NativeBridge.Callback instead of a return value. The interface
 * holds no state and has no default methods, so all behaviour and any ordering between calls such
 * as init and the ad methods is defined by whichever class implements it.
 */
package app.host.bridge;

import ad.banner.view.AdItem;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With no default or static methods, each concrete implementing class must define every method
 * below, so adding a method here breaks compilation of every existing implementer until it adds
 * the method too.
 */
public interface AnalyticsCallback {
    String getAppKey();
    String getAppName();
    String getChannel();
    String getOaid();
    String getSignature();
    /**
     * These six hooks have the same shape as androidx DefaultLifecycleObserver callbacks, but this
     * interface does not extend that type, so an implementer is not attached to a Lifecycle just
     * by implementing it.
     */
    void onCreate(LifecycleOwner owner);
    void onDestroy(LifecycleOwner owner);
    void onPause(LifecycleOwner owner);
    void onResume(LifecycleOwner owner);
    void onStart(LifecycleOwner owner);
    void onStop(LifecycleOwner owner);
    void requestPermissions(String permission);
    String getDeviceId();
    String getConfigValue(String key);
    void showPrivacyDialog();
    /**
     * Parameters here and elsewhere are typed as HashMap rather than Map, so a caller holding
     * another Map implementation must copy it into a HashMap before calling.
     */
    void reportEvent(String eventName, HashMap<String, String> params);
    void showToast(String message);
    void setUserId(String userId);
    boolean isLoggedIn();
    String getAndroidId();
    int getVersionCode();
    void reportPurchase(String orderId, String productId, String price, String currency);
    String getVersionName();
    void reportLevelEvent(String level, String action, String detail);
    /**
     * The interval is a long in milliseconds, matching setSessionTimeout, whereas setAdInterval
     * takes whole seconds as an int.
     */
    void setAutoRefresh(boolean enabled, long intervalMillis);
    void showInterstitialAd();
    void copyToClipboard(String text);
    void openUrl(String url);
    void loadRewardVideoAd(String placementId);
    String getPackageName();
    String getStringExtra(String key);
    void hideBannerAd();
    void loadInterstitialAd(String placementId);
    void vibrate(int durationMillis);
    boolean isRewardVideoReady();
    void showRewardVideoAd();
    void login();
    void reportProgress(String stage, String action, float progress);
    void showNativeAd(String placementId);
    /**
     * init is the only method here that receives an Android Context, so any other method whose
     * implementation needs one has to keep it from this call or get it some other way.
     */
    void init(Context context);
    String getImei();
    /**
     * Takes coordinates before the placement id, while showBannerAdAt and showNativeAdAt take the
     * id first; neither passes a height, unlike showAd.
     */
    void showBannerAd(int x, int y, int width, String placementId);
    void logout();
    String getUserId();
    String getDeviceModel();
    void hideNativeAd();
    void exitGame();
    void loadBannerAd(String placementId);
    boolean hasPermission(String permission);
    void showSplashAd();
    int getNetworkType();
    void destroyBannerAd();
    void openAppStore();
    void setSessionTimeout(long timeoutMillis);
    /**
     * The eight parameters from serverId to partyName match reportRoleEvent in type and order, and
     * this method adds gender before extra. Because many arguments share a type, swapped String or
     * int arguments still compile.
     */
    void reportRoleInfo(int serverId, int roleLevel, String roleId, String roleName, int vipLevel,
                        String serverName, String partyName, String gender, String extra);
    void onPayResult(String result);
    void setBannerVisibility(int visibility);
    void onLoginResult(int code, String message);
    void loadNativeAd(String placementId);
    boolean isInterstitialReady();
    void setUserProperty(String key, String value);
    void showFeedback();
    void setAdOrientation(int orientation);
    HashMap<String, String> getParams();
    void restartApp();
    String getPreference(String key, String defaultValue);
    void showExitDialog();
    void startLevel(String levelName);
    String getCarrier();
    void finishLevel(String levelName);
    void reportAdEvent(String adType, String placementId, String action, String extra);
    void setDebugMode(boolean debug);
    void showMoreGames();
    void hideInterstitialAd();
    void failLevel(String levelName);
    void sendMessage(String message);
    void requestReview();
    /**
     * The return type is Object and the argument list uses the raw Map type, so callers must cast
     * the result and get no compile-time checking of the map contents.
     */
    Object invokeMethod(String methodName, List<Map> args);
    void showFloatIcon(int position);
    String getOsVersion();
    /**
     * The int channel and source sit between double amounts, so a call such as reportPayment(6.0,
     * "CNY", 1, 60.0, 2) depends on keeping that positional order.
     */
    void reportPayment(double amount, String currency, int channel, double virtualAmount, int source);
    void reportBuyItem(String item, int count, double price);
    boolean isBlocked(int index);
    void loadSplashAd(String placementId);
    void hideFloatIcon();
    int getScreenWidth();
    void reportLevelScore(String level, int score, float duration);
    void checkUpdate();
    void reportUseItem(String item, int count, double price, int type);
    /**
     * Three ints, then three Strings, follow the id and name. Each group shares a type, so values
     * swapped within a group are not caught by the compiler.
     */
    void reportCustomEvent(int eventId, String name, int value1, int value2, int value3,
                           String param1, String param2, String param3);
    int getScreenHeight();
    void saveValue(String key, String value);
    String getLanguage();
    void showNativeAdAt(String placementId, int x, int y, int width);
    String getCountry();
    void setExtraParams(HashMap<String, String> params);
    void showDialog(String message);
    void setPrivacyAccepted(boolean accepted, String version);
    void setVolume(int volume);
    void share(String content);
    void reportEventWithValue(String eventName, HashMap<String, String> params, int value);
    /**
     * This is the only show method that takes width, height and a HashMap together. It shares its
     * first nine parameters with showAdWithParams, but that method ends with four Strings instead
     * of a map plus three.
     */
    void showAd(int adType, String placementId, String scene, String extra, String tag,
                int x, int y, int width, int height, HashMap<String, String> params,
                String param1, String param2, String param3);
    String getAdPlacement(int adType, int index);
    void loginWith(String platform);
    void setLanguage(String language);
    void onBackPressed();
    String getMacAddress();
    boolean isAppInstalled(String packageName);
    String getTimezone();
    void setWeight(String name, float score);
    void reportError(String tag, String message);
    boolean isAdReady(String placementId);
    void showCustomerService();
    void launchApp(String packageName);
    void hideSplashAd();
    void reportRoleEvent(int serverId, int roleLevel, String roleId, String roleName, int vipLevel,
                         String serverName, String partyName, String extra);
    void setChannelId(String channelId);
    void pay(String productId);
    String getUserName();
    String getStringResource(int resId);
    void logMessage(String message);
    void pauseGame();
    /**
     * Returns void, so the response can only reach the caller through the supplied
     * NativeBridge.Callback, whose methods are declared on NativeBridge.
     */
    void requestData(String url, String params, NativeBridge.Callback callback);
    void putExtra(String key, String value);
    boolean isNetworkAvailable();
    void resumeGame();
    void showRewardVideoForScene(String scene);
    void setBannerPosition(int x, int y);
    void showWebView(String url);
    void setNickname(String nickname);
    void showTemplateAd(int x, int y, int width, String placementId);
    void closeWebView();
    void reportPageView(String pageName);
    void showLoginDialog();
    void reportTiming(String category, String name, float duration);
    String getMetaData(String key);
    void setGlobalParams(HashMap<String, String> params);
    /**
     * Revenue is passed as an int here, while reportAdImpression carries it as a String and
     * reportRevenue as a double, so callers must convert to the type each method expects.
     */
    void reportAdRevenue(HashMap<String, String> params, String network, int adType,
                         String placementId, int revenue);
    void showAgreement();
    void reportShare(String platform, String content);
    boolean isFeatureEnabled(String feature);
    void attachBanner(NativeBridge.Banner banner);
    String encrypt(String text);
    /**
     * Callbacks are keyed by an int type. The interface gives no constants for the valid values,
     * so the accepted set is whatever the implementer checks for.
     */
    void registerCallback(int type, NativeBridge.Callback callback);
    String decrypt(String text);
    void setBannerSize(int width, int height);
    void showPrivacyPolicy();
    void reportAction(int actionId, HashMap<String, String> params);
    void setTag(String key, String value);
    void showUserCenter();
    boolean isDebugMode();
    void requestAllPermissions();
    void hideLoading();
    void reportException(String name, String stackTrace);
    void setRetry(int count, int delay, String reason);
    void bindAccount(String platform, String token);
    void reportLogin(String userId, String userName, String platform, String extra);
    void setServerId(String serverId);
    void showLoading();
    long getElapsed();
    void setNativeAdPosition(int x, int y);
    void onAdResult(int code, String message);
    int getBatteryLevel();
    void trackEvent(String eventName, String value);
    void unlockAchievement(String achievementId);
    boolean isFirstLaunch();
    void setSoundEnabled(boolean enabled);
    void setToken(String token);
    void updateGameState(String state);
    void showAchievements();
    int getIntConfig(String key);
    /**
     * loadAd and preloadAd have identical signatures, an int ad type plus a callback, so the
     * difference between them exists only in the implementation.
     */
    void loadAd(int adType, NativeBridge.Callback callback);
    int getStatusBarHeight();
    String getAppVersion();
    void setFullScreen(boolean fullScreen);
    void showInterstitialForScene(String scene);
    void loadFullScreenVideoAd(String placementId);
    int getResourceId(String name);
    /**
     * Declares the checked reflection exceptions IllegalAccessException and
     * InvocationTargetException, so every caller must catch or rethrow them. getSerialNumber
     * carries the same clause.
     */
    boolean isEmulator() throws IllegalAccessException, InvocationTargetException;
    int getNavigationBarHeight();
    void showFullScreenVideoAd();
    void hideNavigationBar();
    void keepScreenOn();
    void setAccount(String account);
    void onShareResult(int code, String message);
    String getSimOperator();
    void reportRegister(String platform);
    void showFullScreenVideoForScene(String scene);
    boolean isVip();
    void setNativeAdSize(int width, int height);
    /**
     * Five Strings come before a single int, so the String arguments can be reordered by mistake
     * without a compile error.
     */
    void setDevice(String name, String token, String content, String payload,
                   String category, int extra);
    void setAdInterval(int seconds);
    String getSerialNumber() throws IllegalAccessException, InvocationTargetException;
    String getBrand();
    boolean isFullScreenVideoReady();
    String getSessionId();
    void setBannerGravity(int gravity);
    void removePreference(String key);
    String sign(String data, String key);
    void showRanking();
    void reportGuide(String step);
    void downloadApp(String url);
    void setBannerPlacement(String placementId);
    void reportLevelResult(String level, String result);
    int getMemorySize();
    void showSplashAdWith(String placementId);
    void playSound(String name);
    void playMusic(String name);
    void setConnection(int timeout, String host, int port);
    void reportRewardItem(int type, String item, String source, float amount, int count);
    void setEndpointPath(String path, int port, String scheme);
    void stopMusic();
    void setCustomProperty(String key, String value);
    boolean matchConfig(String key, int value);
    void closeAllAds();
    void pauseMusic();
    void resumeMusic();
    void clearCache();
    void reportUserProfile(HashMap<String, String> profile);
    void setAdFrequency(int frequency);
    String urlEncode(String text);
    void sendBroadcast(String action, String data);
    String getClipboardText();
    String getInstallChannel();
    int getOrientation();
    int getSdkVersion();
    void openDeepLink(String link);
    String getToken();
    void showInterstitialVideoAd();
    void refreshBannerAd();
    void hideStatusBar();
    void reportShareResult(String platform, String content, boolean success);
    boolean isPlacementEnabled(String placementId);
    void preloadAd(int adType, NativeBridge.Callback callback);
    void showRewardedInterstitialAd(String placementId);
    /**
     * The parameter is BufferedInputStream rather than InputStream, so a plain stream must be
     * wrapped before it is passed in.
     */
    String readStream(BufferedInputStream stream);
    void setPersonalizedAds(boolean enabled);
    /**
     * Mixes five leading ints and Strings, a HashMap, and two trailing Strings; callers have to
     * follow this exact positional order.
     */
    void reportDetailed(int eid, String group, int status, int elapsed, int scrollY,
                        HashMap<String, String> params, String pkgName, String appVersion);
    void setSuperProperty(String key, String value);
    String getErrorMessage(int code);
    void setLoginType(String type);
    /**
     * setHost receives a NativeBridge.Host, and attachBanner a NativeBridge.Banner; both types are
     * nested in NativeBridge alongside Callback.
     */
    void setHost(NativeBridge.Host host);
    void showRealNameAuth();
    boolean isRealNameVerified();
    void setUserAge(int age);
    void setGeometry(String name, int x, int y, int width, int height);
    boolean isAdult();
    void showAntiAddiction();
    String md5(String text);
    void onGameReady();
    void reportAdClick(String adType, String placementId, String scene);
    void setAdMargins(int horizontal, int vertical);
    /**
     * Nine positional parameters, six of them Strings before the two ints, so each String's
     * meaning rests entirely on its position.
     */
    void setBannerLayout(String title, String subtitle, int slot, String anchor,
                         String order, String orientation, int baseWidth, int baseHeight,
                         String packageName);
    boolean isMethodSupported(String methodName);
    String getCpuAbi();
    String getUserAgent();
    void reportAdShow(String adType, String placementId);
    void showAdWithParams(int adType, String placementId, String scene, String extra, String tag,
                          int x, int y, int width, int height,
                          String param1, String param2, String param3, String param4);
    void reportLevelTime(String level, int attempt, float duration);
    void hideAllAds();
    void reportTutorial(String step);
    void reportLocation(double latitude, double longitude, int accuracy);
    void showTopBanner();
    void showBannerAdAt(String placementId, int x, int y, int width);
    void onGameStart();
    void onGameOver();
    int getAdCount();
    void setAdUnitId(String adUnitId);
    /**
     * Twelve parameters with Strings and ints interleaved. Passing a value in the wrong String or
     * int slot compiles silently, so keep call sites aligned with this order.
     */
    void reportLevelDetail(String level, int levelIndex, String mode, int score, String result,
                           int duration, String reason, String extra, int stars,
                           String param1, String param2, int flag);
    void reportCurrencyChange(String currency, int amount, double balance);
    String getOpenId();
    void setAlpha(int slot, float alpha);
    String getNetworkName();
    String getIpAddress();
    void setInsets(String style, int top, int right, int bottom, int left, int type);
    void setRegion(String region);
    void setGameVersion(String version);
    void reportButtonClick(String page, String button);
    void setAdScene(String scene);
    /**
     * This is the only method that uses the imported AdItem type from ad.banner.view.
     */
    boolean isAdShown(AdItem current);
    void setScreenSize(int width, int height);
    void setGender(String gender);
    void reportLevelUp(String role, int level, float duration);
    void showNativeInterstitialAd();
    void hideFullScreenVideoAd();
    void reportRevenue(double amount, int currencyType);
    void reportAdImpression(String adType, String placementId, String network, String revenue);
    void releaseAds();
    void showGameCenter();
    /**
     * The boolean comes first and then the placement id, the reverse of the id-first order used by
     * isPlacementEnabled and isAdReady.
     */
    void setAdEnabled(boolean enabled, String placementId);
}
