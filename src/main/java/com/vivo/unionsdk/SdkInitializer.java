package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.sdkplugin.core.PluginManager;

/**
 * Starts the SDK's record of accounts and plugins (by package) for the app.
 */
public class SdkInitializer {
    public static void init(Context context) {
        PluginManager.getInstance().init(context);
    }
}
