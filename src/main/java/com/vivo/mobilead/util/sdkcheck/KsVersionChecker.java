/*
 * Reports whether the version string from KsAdSDK.getSDKVersion exactly equals one fixed expected
 * string.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import stringcipher.runtime.internal.text.decoder.AdCallback;

public class KsVersionChecker {

    public static boolean matchesVersion() {
        String actual = KsAdSDK.getSDKVersion();
        // Calling equals on the expected string makes a null actual version return false.
        return AdCallback.decode(new byte[]{}, 248).equals(actual);
    }
}
