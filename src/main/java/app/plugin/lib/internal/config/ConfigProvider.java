package app.plugin.lib.internal.config;

import com.remoteconfig.RemoteConfig;

/**
 * The plugins' config parameters, read from the app's runtime config.
 */
public class ConfigProvider {

    private static final ConfigProvider instance = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return instance;
    }

    public String getParam(String name) {
        return RemoteConfig.getConfig(name);
    }
}
