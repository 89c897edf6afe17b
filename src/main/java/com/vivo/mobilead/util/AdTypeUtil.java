/*
 * Checks on an ad's shape. Having app info also decides the card layout, and feedback support
 * reads bit 2 of the config switches.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdTypeUtil {

    public static boolean hasAppInfo(AdItem adItem) {
        // A null ad counts as having no app info.
        return adItem != null && adItem.getAppInfo() != null;
    }

    /**
     * 推广应用的广告用下载卡片样式
     */
    public static boolean isCardLayout(AdItem adItem) {
        return hasAppInfo(adItem);
    }

    /**
     * 开关第2位：弹窗带广告反馈入口
     */
    public static boolean isFeedbackSupported(AdItem adItem) {
        return adItem != null && adItem.getAdConfig() != null && AdActionUtil.getSwitch(adItem.getAdConfig().getSwitches(), 2) == 1;
    }
}
