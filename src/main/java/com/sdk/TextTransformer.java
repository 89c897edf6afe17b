package com.sdk;

import sdk.base.common.common.system.AppConfig;
import sdk.base.common.common.util.AppRuntime;

/**
 * Looks a switch up in the app's runtime config; null when there is no config or no such switch.
 */
public class TextTransformer {

    public static String transform(String name) {
        AppConfig config = AppRuntime.getInstance().getConfig();
        return config == null ? null : config.getString(name, null);
    }
}
