/*
 * Carries an int code plus any values passed after it, kept as the varargs array and returned by
 * the two getters.
 */
package app.host.bridge;

public class RefreshEvent {
    public int configName;
    public Object[] cachedConfig;

    public RefreshEvent(int configName, Object... cachedConfig) {
        this.configName = configName;
        this.cachedConfig = cachedConfig;
    }

    public Object[] getCachedConfig() {
        return cachedConfig;
    }

    public int getConfigName() {
        return configName;
    }

}
