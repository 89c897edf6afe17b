// Stand-in for a third-party ad SDK's entry class (not served by any registry): only its version getter.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
