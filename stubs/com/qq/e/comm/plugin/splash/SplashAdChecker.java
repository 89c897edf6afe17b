// Stand-in for the ad plugin's check that an ad is a splash ad.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.PluginAdInfo;

public class SplashAdChecker {
    public static boolean check(PluginAdInfo adInfo) {
        return adInfo != null && adInfo.getAdType() == AdProductType.SPLASH.getValue();
    }
}
