// Stand-in for a third-party ad SDK's ad manager (not served by any registry): only its version getter.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
    String getSDKVersion();
}
