/*
 * Callback for a platform account login, a logout with a code, and a cancelled login.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String token, String userName);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
