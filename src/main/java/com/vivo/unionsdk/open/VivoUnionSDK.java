package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's public entry that the game calls.
 */
public class VivoUnionSDK {
    private static String appId;
    private static VivoConfigInfo configInfo;
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        VivoUnionSDK.configInfo = configInfo;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }
}
