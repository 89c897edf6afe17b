package com.remoteconfig;

import sdk.base.common.common.system.AppConfig;
import sdk.base.common.common.util.AppRuntime;

/**
 * Reads a value of the app's runtime config; null when there is no config or no such value.
 */
public class RemoteConfig {

    public static String getConfig(String name) {
        AppConfig config = AppRuntime.getInstance().getConfig();
        return config == null ? null : config.getString(name, null);
    }
}
