/*
 * Runs the manifest self-check only when VivoUnionManager's singleton reports that self-check is
 * enabled. In that case it logs a debug message and calls execute on a new ManifestChecker with a
 * one-element null array.
 */
package com.vivo.unionsdk.components;

import android.content.Context;

import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.internal.codec.text.StringCipher;
import stringguard.runtime.internal.codec.text.StringDecoder;

public class SdkInitializer {
    public static void init(Context context) {
        if (VivoUnionManager.getInstance().isSelfCheck()) {
            LogUtils.d(StringCipher.decode(new byte[0], 126), StringDecoder.decode(new byte[0], 133));
            new ManifestChecker(context).execute(new Void[]{null});
        }
    }
}
