// Stand-in for the ad SDK's global privacy settings: the host app has given no consent.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static Boolean agreeReadAndroidId;
    private static Boolean agreeReadDeviceId;
    private static boolean agreePrivacyStrategy;

    public static Boolean getAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static Boolean getAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
