package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.pay.PayManager;

/**
 * The account the page logged in becomes the payer of the web platform's orders.
 */
public class AccountLoginTask implements Runnable {
    public final WebPageView.JsBridge bridge;
    public final ExtraParams params;
    public final String extraInfo;

    public AccountLoginTask(WebPageView.JsBridge bridge, ExtraParams params, String extraInfo) {
        this.bridge = bridge;
        this.params = params;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        PayManager.getInstance().setExtraParams(params);
    }
}
