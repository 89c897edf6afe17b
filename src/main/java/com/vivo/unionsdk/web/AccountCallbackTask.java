/*
 * Runnable that reports the verify state for openId to the LoginManager singleton and then
 * notifies a login result of 0 with the stored params and -1. The bridge field is kept but not
 * read in run.
 */
package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.pay2.LoginManager;

/**
 * Hands the page's login to the game's account callbacks.
 */
public class AccountCallbackTask implements Runnable {
    public final WebPageView.JsBridge bridge;
    public final ExtraParams params;
    public final String openId;

    public AccountCallbackTask(WebPageView.JsBridge bridge, ExtraParams params, String openId) {
        this.bridge = bridge;
        this.params = params;
        this.openId = openId;
    }

    @Override
    public void run() {
        LoginManager.getInstance().reportVerifyState(openId);
        LoginManager.getInstance().notifyLoginResult(0, params, -1);
    }
}
