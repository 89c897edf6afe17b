package app.ads.config.xml.sdk.api.callback;

/**
 * Receives vivo account login, logout and login-cancel events.
 */
public interface AppConfig {
    /**
     * All three methods lack default bodies, so every implementer must handle each event.
     */
    void onVivoAccountLogin(String openId, String authToken, String userName);
    void onVivoAccountLogout(int retCode);
    void onVivoAccountLoginCancel();

}
