package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.report.store.ConfigStore;

// The id server's config as the store keeps it; none until the server has sent its limits.
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        int maxRetries = ConfigStore.getInstance().getMaxRetries();
        return maxRetries < 0 ? null : new ServerConfig(maxRetries);
    }
}
