// Stand-in for a third-party ad SDK's entry class (not served by any registry): only its ad manager's version getter.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return "stand-in";
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
