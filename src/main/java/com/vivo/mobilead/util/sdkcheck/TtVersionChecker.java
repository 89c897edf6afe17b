/*
 * Fetches the SDK version through TTAdSdk's ad manager and reports whether it exactly equals one
 * fixed expected string.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import stringcipher.runtime.internal.text.decoder.AdCallback;

public class TtVersionChecker {

    public static boolean matchesVersion() {
        String actual = TTAdSdk.getAdManager().getSDKVersion();
        // A null version from the manager yields false, because equals is invoked on the expected
        // string.
        return AdCallback.decode(new byte[]{}, 166).equals(actual);
    }
}
