/*
 * Callback that receives one VivoPayInfo per call to onPayInfo.
 */
package com.vivo.sdkplugin.callbacks;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayListener {
    void onPayInfo(VivoPayInfo payInfo);
}
