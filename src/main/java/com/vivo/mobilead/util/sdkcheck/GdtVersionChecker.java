/*
 * Reports whether the SDK version from SDKStatus.getSDKVersion exactly equals one fixed expected
 * string.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.qq.e.comm.managers.status.SDKStatus;

import stringcipher.runtime.internal.text.decoder.AdCallback;

public class GdtVersionChecker {

    public static boolean matchesVersion() {
        String actual = SDKStatus.getSDKVersion();
        // equals is called on the expected string, so a null reported version gives false, not an
        // exception.
        return AdCallback.decode(new byte[]{}, 93).equals(actual);
    }
}
