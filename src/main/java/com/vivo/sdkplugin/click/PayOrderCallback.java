/*
 * Turns a pay result into the verification outcome. Code 0 reports success to AuthManager, and any
 * other code is passed on unchanged as the failure code.
 */
package com.vivo.sdkplugin.click;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.pay2.AuthManager;

/**
 * The purchase-to-unlock order's result: paid unlocks, anything else fails the verification.
 */
public class PayOrderCallback implements VivoPayCallback {
    public final PayResultCallback parent;

    public PayOrderCallback(PayResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo info) {
        if (code == 0) {
            AuthManager.getInstance().onAuthSuccess();
        } else {
            AuthManager.getInstance().onAuthFailed(code);
        }
    }
}
