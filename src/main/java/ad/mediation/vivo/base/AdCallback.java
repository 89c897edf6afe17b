/*
 * Routes ad requests to one of seven format agents by comparing the item's type string against
 * decoded constants, and defers work until the SDK initialiser in the init package reports
 * success. init() must run first: it creates the agents, forwards pause, resume and destroy of the
 * activity held by AdMediator, and registers a success callback. Before success, loadAD queues
 * items in adParamMap and the openSplash overloads park one item in splashParam while starting
 * initialisation. The callback replays both, after which calls go straight to the matching agent.
 */
package ad.mediation.vivo.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ad.common.common.base.base.StringDecoder;
import ad.common.common.base.base.StringDecoder2;
import ad.banner.view.AdItem;
import ad.mediation.base.common.AdListener;
import ad.banner.view.AdMediator;
import ad.banner.view.AdRequest;
import ad.mediation.common.base.log.Logger2;
import ad.mediation.agent.NativeVideoAdManager;
import ad.mediation.agent.channel.VivoBannerAgent;
import ad.mediation.agent.core.FloatIconAdAgent;
import ad.mediation.agent.interstitial.AdTracker;
import ad.mediation.agent.view.AdInfo;

public class AdCallback {
    /**
     * Prefix added to every log message built in this class; it is public and non-final, so other
     * code can reassign it.
     */
    public static String TAG = StringDecoder.decode(new byte[]{}, 217);
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static AdCallback mInstance;
    private final int RESUME = 1;
    private VivoBannerAgent mVivoAgent; //Banner
    private NativeVideoAdManager mVivoNativeAgent; //信息流
    private EventAgent mVivoNativeMAgent; //应用开屏
    private FloatIconAdAgent mVivoIconAgent; //icon
    private AdInfo mVivoSplashAgent; //开屏
    private AdTracker mVivoPlaqueAgent; //插屏广告
    private ApiOwner mVivoVideoAgent; //激励视频
    /**
     * One splash request made before initialisation succeeded; a later openSplash overwrites it,
     * and the success callback consumes and clears it.
     */
    private AdItem splashParam;
    private boolean isFirstSplash = true;
    /**
     * Loads requested before initialisation, keyed by position id, so a second request for the
     * same position replaces the first.
     */
    private Map<String, AdItem> adParamMap = new HashMap<>();

    public static AdCallback getInstance() {
        if (mInstance == null) {
            mInstance = new AdCallback();
        }
        return mInstance;
    }

    /**
     * Passes the same item to every agent so whichever one holds it can drop it; all seven fields
     * must already be set by init().
     */
    public void clearTimeOutAd(AdItem adInfo) {
        mVivoAgent.clearTimeOutAd(adInfo);
        mVivoSplashAgent.clearTimeOutAd(adInfo);
        mVivoNativeAgent.clearTimeOutAd(adInfo);
        mVivoNativeMAgent.clearTimeOutAd(adInfo);
        mVivoIconAgent.clearTimeOutAd(adInfo);
        mVivoPlaqueAgent.removeAd(adInfo);
        mVivoVideoAgent.removeTimeOutAd(adInfo);
    }

    /**
     * Only the banner, icon, interstitial and rewarded-video agents have a close path here; a type
     * matching none of the branches is logged and otherwise ignored. adInfo and its type must be
     * non-null.
     */
    public void closeAD(AdItem adInfo) {
        String s = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 22), TAG + StringDecoder2.decode(new byte[]{}, 184) + s + StringDecoder.decode(new byte[]{}, 179) + adInfo.getAdId());
        if (s.equals(StringDecoder.decode(new byte[]{}, 93))) {
            mVivoAgent.closeBanner(adInfo);
        } else if (s.equals(StringDecoder.decode(new byte[]{}, 8))) {
            mVivoIconAgent.closeIconAd(adInfo);
        } else if (s.equals(StringDecoder.decode(new byte[]{}, 105))
                || s.equals(StringDecoder.decode(new byte[]{}, 164))) {
            mVivoPlaqueAgent.closeAd(adInfo);
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 171))) {
            mVivoVideoAgent.closeAd(adInfo);
        }
    }

    /**
     * Must run before any other method, because every agent field starts null; it returns true
     * unconditionally.
     */
    public boolean init() {
        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new NativeVideoAdManager();
        mVivoNativeMAgent = new EventAgent();
        mVivoIconAgent = new FloatIconAdAgent();
        mVivoSplashAgent = new AdInfo();
        mVivoPlaqueAgent = new AdTracker();
        mVivoVideoAgent = new ApiOwner();
        // Application-level callbacks fire for every activity, so each forwarding handler first
        // checks that the activity is the one AdMediator currently holds.
        AdMediator.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AdMediator.getInstance().getActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AdMediator.getInstance().getActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AdMediator.getInstance().getActivity() == activity) {
                    onDestroy();
                }
            }
        });

        // Replays deferred work when the SDK reports success, issuing the parked splash before the
        // queued loads.
        ad.mediation.vivo.init.AdCallback.getInstance().setInitCallback(new ad.mediation.vivo.init.AdCallback.AppRuntime() {
            @Override
            public void onSuccess() {
                // 加载vivo广告
                if (splashParam != null) {
                    // The splash type goes to the splash agent with no listener; any other type
                    // goes to the message agent's loadMsg.
                    if (TextUtils.equals(splashParam.getType(), StringDecoder.decode(new byte[]{}, 226))) {
                        mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so a later success callback cannot issue the same splash again.
                    splashParam = null;
                }

                // Each queued item goes through loadAD, so it gets the same type dispatch as a
                // direct call.
                for (Map.Entry<String, AdItem> entry : adParamMap.entrySet()) {
                    AdItem adItem = entry.getValue();
                    if (adItem != null) {
                        loadAD(adItem);
                    }
                }
                // Emptied after the loop so items are not replayed on a later callback.
                adParamMap.clear();
            }
        });


        return true;

    }

    /**
     * Starts initialisation with the request's app id unless it already succeeded; the outcome
     * arrives through the callback registered in init().
     */
    public void initSDK(AdRequest adRequest) {
        if (!ad.mediation.vivo.init.AdCallback.getInstance().isInitSuccess()) {
            String appId = adRequest.getAppId();
            ad.mediation.vivo.init.AdCallback.getInstance().init(AdMediator.getInstance().getApplication(), appId);
        }
    }

    public void loadAD(AdItem adInfo) {
        if (adInfo == null) {
            return;
        }

        // Deferred: for example, two banner requests for position A before success leave only the
        // second, which loads once the callback fires.
        if (!ad.mediation.vivo.init.AdCallback.getInstance().isInitSuccess()) {
            Log.i(StringDecoder2.decode(new byte[]{}, 39), TAG + StringDecoder2.decode(new byte[]{}, 106) + adInfo.getType());
            adParamMap.put(adInfo.getPosId(), adInfo);
            return;
        }

        String s = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 56), TAG + StringDecoder2.decode(new byte[]{}, 118) + s);
        // This type needs no SDK work: the item is marked loading and then loaded at once.
        if (s.equals(StringDecoder.decode(new byte[]{}, 70))) {
            adInfo.notifyLoading();
            adInfo.notifyLoaded();
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 120))) {
            mVivoAgent.loadBanner(adInfo);
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 28))
                || s.equals(StringDecoder2.decode(new byte[]{}, 17))
                || s.equals(StringDecoder.decode(new byte[]{}, 217))) {
            // Three distinct type strings share the native video manager.
            mVivoNativeAgent.loadAD(adInfo);
        } else if (s.equals(StringDecoder.decode(new byte[]{}, 230))
                || s.equals(StringDecoder2.decode(new byte[]{}, 100))) {
            mVivoNativeMAgent.loadMsg(adInfo);
        } else if (s.equals(StringDecoder.decode(new byte[]{}, 183))
                || s.equals(StringDecoder2.decode(new byte[]{}, 211))) {
            // Two type strings share the interstitial tracker.
            mVivoPlaqueAgent.loadAd(adInfo);
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 142))) {
            mVivoVideoAgent.loadAd(adInfo);
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 117))) {
            mVivoIconAgent.loadIconAD(adInfo);
        }

    }

    /**
     * The result comes only from the rewarded-video agent; no other agent is asked about the back
     * key.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.handleBackPressed();
    }

    /**
     * Only the native and icon agents receive destroy; the others get nothing here.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Video is paused first, then the splash, native and message agents; the resume path below
     * uses the same order.
     */
    public void onPause() {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 20), TAG + StringDecoder.decode(new byte[]{}, 165));
        mVivoVideoAgent.pauseVideo();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();

    }

    public void onResume() {
        Logger2.log(StringDecoder.decode(new byte[]{}, 147), TAG + StringDecoder2.decode(new byte[]{}, 86));
        mVivoVideoAgent.resumeVideo();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();

    }

    /**
     * Shows an ad. For the splash type, loading and showing happen in one loadSplash call that
     * carries the caller's listener; the other types use their agent's show or open method. An
     * unmatched type is only logged.
     */
    public void openAD(AdItem adInfo, AdListener callback) {
        String s = adInfo.getType();
        Log.i(StringDecoder2.decode(new byte[]{}, 201), TAG + StringDecoder2.decode(new byte[]{}, 145) + s + StringDecoder.decode(new byte[]{}, 14) + adInfo.getAdId());
        if (s.equals(StringDecoder2.decode(new byte[]{}, 113))) {
            mVivoSplashAgent.loadSplash(adInfo.getPosId(), adInfo, callback);
        } else if (s.equals(StringDecoder.decode(new byte[]{}, 170))) {
            mVivoAgent.openBanner(adInfo, callback);
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 13))) {
            //应用开屏
            mVivoNativeMAgent.openSplash(adInfo, callback);
        } else if (s.equals(StringDecoder.decode(new byte[]{}, 235))
                || s.equals(StringDecoder.decode(new byte[]{}, 50))) {
            mVivoPlaqueAgent.showAd(adInfo, callback);
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 212))) {
            mVivoVideoAgent.showAd(adInfo, callback);
        } else if (s.equals(StringDecoder2.decode(new byte[]{}, 41))) {
            mVivoIconAgent.openIconAd(adInfo, callback);
        }

    }

    /**
     * Before success it parks the item, adds one fixed parameter to it and starts initialisation
     * with the item's own app id. After success it loads immediately with a null listener, split
     * by type as in the success callback.
     */
    public void openSplash(AdItem adInfo, String appId) {
        if (!ad.mediation.vivo.init.AdCallback.getInstance().isInitSuccess()) {
            splashParam = adInfo;
            splashParam.putParam(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 186));
            ad.mediation.vivo.init.AdCallback.getInstance().init(AdMediator.getInstance().getApplication(), adInfo.getAppId());
        } else if (TextUtils.equals(adInfo.getType(), StringDecoder.decode(new byte[]{}, 226))) {
            mVivoSplashAgent.loadSplash(adInfo.getPosId(), adInfo, null);
        } else {
            mVivoNativeMAgent.loadMsg(adInfo);
        }
    }

    /**
     * Builds an AdItem from six entries, four from the arguments and two fixed. If deferred, the
     * success callback later chooses by the item's type; if immediate, the channel argument
     * decides between the splash agent and the message agent.
     */
    public void openSplash(String slotId, String appId, String ksAppKey, String channel) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 61), slotId);
        map.put(StringDecoder2.decode(new byte[]{}, 194), appId);
        map.put(StringDecoder.decode(new byte[]{}, 104), ksAppKey);
        map.put(StringDecoder.decode(new byte[]{}, 255), channel);
        map.put(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 180));
        map.put(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 133));
        AdItem adItem = new AdItem(map);
        if (!ad.mediation.vivo.init.AdCallback.getInstance().isInitSuccess()) {
            splashParam = adItem;
            ad.mediation.vivo.init.AdCallback.getInstance().init(AdMediator.getInstance().getApplication(), appId);
        } else {
            if (channel.equals(StringDecoder2.decode(new byte[]{}, 201))) {
                mVivoSplashAgent.loadSplash(slotId, adItem, null);
            } else {
                // The message agent is created here if still null, so this path does not depend on
                // init() having set that one field.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new EventAgent();
                }
                mVivoNativeMAgent.loadMsg(adItem);
            }
        }
    }
}
