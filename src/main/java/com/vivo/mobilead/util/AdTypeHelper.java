/*
 * Maps numeric ad types 1 to 5 to short names through one shared instance.
 */
package com.vivo.mobilead.util;

/**
 * 广告类型的附加信息：类型对应的名称
 */
public class AdTypeHelper {
    private static final AdTypeHelper INSTANCE = new AdTypeHelper();

    public static AdTypeHelper getInstance() {
        return INSTANCE;
    }

    public String getTypeInfo(int adType) {
        switch (adType) {
            case 1:
                return "splash";
            case 2:
                return "banner";
            case 3:
                return "interstitial";
            case 4:
                return "video";
            case 5:
                return "native";
            default:
                // Any other type comes back as its decimal text, for example 7 gives "7", so the
                // result is never null.
                return String.valueOf(adType);
        }
    }
}
