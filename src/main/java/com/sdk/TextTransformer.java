package com.sdk;

import com.remoteconfig.RemoteConfig;

/**
 * Looks a switch up in the app's runtime config; null when there is no config or no such switch.
 */
public class TextTransformer {

    public static String transform(String name) {
        return RemoteConfig.getConfig(name);
    }
}
