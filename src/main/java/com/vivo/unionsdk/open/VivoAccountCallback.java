package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String userName, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
