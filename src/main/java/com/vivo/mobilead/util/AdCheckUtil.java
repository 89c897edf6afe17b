/*
 * Decides from the ad's switch mask whether a tap starts a download directly. Both checks also
 * require app info and a config.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdCheckUtil {

    /**
     * 点按钮直接下载
     */
    public static boolean isButtonAutoDownload(AdItem adItem) {
        return AdTypeUtil.hasAppInfo(adItem) && adItem.getAdConfig() != null && AdActionUtil.getSwitch(adItem.getAdConfig().getSwitches(), 4) == 1;
    }

    /**
     * 点横幅直接下载
     */
    public static boolean isBannerAutoDownload(AdItem adItem) {
        // Example: switches 48 (binary 110000) has bits 4 and 5 set, so both this method and
        // isButtonAutoDownload return true.
        return AdTypeUtil.hasAppInfo(adItem) && adItem.getAdConfig() != null && AdActionUtil.getSwitch(adItem.getAdConfig().getSwitches(), 5) == 1;
    }
}
