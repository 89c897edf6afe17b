// Stand-in for the ad plugin's ad product types (one enum for the names its callers use).
package com.qq.e.comm.plugin.ad;

public enum AdProductType {
    UNKNOWN(0), BANNER(1), INTERSTITIAL(2), SPLASH(4), NATIVECUSTOM(5), NATIVEVIDEO(6), NATIVEUNIFIED(7),
    NATIVE_EXPRESS(8), NATIVEUNIFIEDAD(9), EXPRESS2(10), REWARDVIDEO(11), REWARDVIDEOAD(12), REWARDVIDEOAD2(13),
    BANNER2(14), UNIFIED_INTERSTITIAL(15), UNIFIED_INTERSTITIAL_FULLSCREEN(16), INTERSTITIAL3_FULL(17),
    NATIVEUNIFIEDMEDIA(18);

    private final int value;

    AdProductType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
