package com.vivo.sdkplugin.callback;

import com.vivo.sdkplugin.callbacks.PayListener;
import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Receives the pay order that the platform answers a pay request with.
 */
public interface PayInfoCallback extends PayListener {
    void onPayResult(VivoPayInfo info);

    @Override
    default void onPayInfo(VivoPayInfo payInfo) {
        onPayResult(payInfo);
    }
}
