/*
 * Forwards ad loading, opening, closing, splash, back-press and timeout-clearing calls unchanged
 * to the shared AdCallback singleton. At application start it also installs two lifecycle
 * observers that keep the static isBackGoud flag current. Other code can read that flag to tell
 * whether the app has left the foreground. Repeated init calls reach the callback's init only once
 * per adapter instance.
 */
package com.ads.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import platform.core.common.util.log.Logger2;
import platform.core.ad.base.AdCloser;
import ad.banner.view.AdRequest;
import ad.banner.view.AdItem;
import ad.mediation.base.common.AdListener;
import ad.mediation.vivo.base.AdCallback;
import platform.base.internal.text.decode.StringDecoder2;
import platform.base.internal.text.decode.ActivityHolder;

public class AdAdapter extends AdCloser {
    /**
     * Static, so it is shared by all instances; it is set true by a process pause or by one named
     * activity pausing, and set false only by a process resume.
     */
    public static boolean isBackGoud = false;
    public static int x5_rate = 0;
    public static int x6_rate = 0;
    public static boolean x5Open = false;
    public static boolean x6Open = false;
    public static boolean isAcBackOpen = false;
    public static final String adapterName;

    static {
        byte[] bytes = new byte[0];
        adapterName = ActivityHolder.decode(bytes, 139);
    }

    public static final String TAG;

    static {
        byte[] bytes = new byte[0];
        TAG = ActivityHolder.decode(bytes, 124);
    }

    public boolean hasInit = false;

    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // 根据进程生命周期记录应用是否处于后台
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                // The process owner reports the app as a whole, so moving between its own
                // activities does not toggle the flag; events other than these two leave it
                // unchanged.
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isBackGoud = true;
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Matches on the simple class name, so a pause of that one activity marks the app
                // as backgrounded at once, without waiting for the process-level pause.
                if (activity.getClass().getSimpleName().equals(ActivityHolder.decode(new byte[0], 112))) {
                    isBackGoud = true;
                    Logger2.log(StringDecoder2.decode(new byte[0], 221), ActivityHolder.decode(new byte[0], 208) + isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Whatever these forwarding methods return, and any failure they raise, comes from the
     * callback singleton.
     */
    @Override
    public void clearTimeOutAd(AdItem adInfo) {
        AdCallback.getInstance().clearTimeOutAd(adInfo);
    }

    @Override
    public void closeAD(AdItem adInfo) {
        AdCallback.getInstance().closeAD(adInfo);
    }

    @Override
    public void checkAD(AdItem adInfo) {
    }

    @Override
    public String getName() {
        byte[] bytes = new byte[0];
        return ActivityHolder.decode(bytes, 183);
    }

    @Override
    public boolean init(Activity activity) {
        // The superclass init runs on every call, even after the callback is initialized.
        super.init(activity);
        // hasInit is per instance, so a second adapter would initialize the callback again.
        if (!hasInit) {
            AdCallback.getInstance().init();
            Logger2.log(StringDecoder2.decode(new byte[0], 210), ActivityHolder.decode(new byte[0], 238));
            // Set only after the callback's init returns, so an exception there leaves it false
            // and the next call retries.
            hasInit = true;
        }
        // Always true, whatever the callback's init did.
        return true;
    }

    @Override
    public void loadAD(AdItem adInfo) {
        AdCallback.getInstance().loadAD(adInfo);
    }

    @Override
    public void loadAdSource(AdRequest adRequest) {
        Logger2.log(ActivityHolder.decode(new byte[0], 47), StringDecoder2.decode(new byte[0], 13));
        AdCallback.getInstance().initSDK(adRequest);
    }

    @Override
    public boolean onBackPressed() {
        return AdCallback.getInstance().onBackPressed();
    }

    @Override
    public void openAD(AdItem adInfo, AdListener callback) {
        AdCallback.getInstance().openAD(adInfo, callback);
    }

    @Override
    public void openSplash(String slotId, final String appId, final String ksAppKey, final String channel) {
        AdCallback.getInstance().openSplash(slotId, appId, ksAppKey, channel);
    }

    /**
     * This overload is not an override, so it is reachable only through an AdAdapter reference.
     */
    public void openSplash(AdItem adInfo, String appId) {
        AdCallback.getInstance().openSplash(adInfo, appId);
    }
}
