/*
 * Holds a config name and a cached config string, filled through the nested CacheEntry builder,
 * whose build() hands itself to the ConfigResult constructor, which copies both fields via the
 * builder's static getters.
 */
package app.agreement.net.model;

import app.api.api.model.model.StringCipher;
import app.api.api.model.model.StringCodec;

public class ConfigResult {

    public String configName;

    public String cachedConfig;

    /**
     * Copies the builder's two values at construction, so later setter calls on the same
     * CacheEntry leave this result unchanged; a null argument throws NullPointerException.
     */
    public ConfigResult(CacheEntry CacheEntry) {
        configName = CacheEntry.getConfigName(CacheEntry);
        cachedConfig = CacheEntry.getCachedConfig(CacheEntry);
    }

    public static class CacheEntry{

        public String configName;

        public String cachedConfig;

        public static String getConfigName(CacheEntry builder) {
            return builder.configName;
        }

        public static String getCachedConfig(CacheEntry builder) {
            return builder.cachedConfig;
        }

        /**
         * Setters return this so calls chain before build(); any field left unset stays null.
         */
        public CacheEntry setConfigName(String configName) {
            this.configName = configName;
            return this;
        }

        public CacheEntry setCachedConfig(String cachedConfig) {
            this.cachedConfig = cachedConfig;
            return this;
        }

        public ConfigResult build() {
            return new ConfigResult(this);
        }
    }

    @Override
    public String toString() {
        return StringCodec.decrypt(new byte[]{}, 10) + configName + "'" + StringCipher.decrypt(new byte[]{}, 207) + cachedConfig + "'" + '}';
    }

    public String getConfigName() {
        return configName;
    }

    public String getCachedConfig() {
        return cachedConfig;
    }

}
