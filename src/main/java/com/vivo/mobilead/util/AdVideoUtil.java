/*
 * Reads bit 1 of the ad config's switches; a null ad or config gives false.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdVideoUtil {

    /**
     * 视频播完后有结束卡片（轻组件页面）
     */
    public static boolean hasEndCard(AdItem adItem) {
        return adItem != null && adItem.getAdConfig() != null && AdActionUtil.getSwitch(adItem.getAdConfig().getSwitches(), 1) == 1;
    }
}
