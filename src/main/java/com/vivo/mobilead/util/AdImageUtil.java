/*
 * These getters tolerate null: a null ad gives material type 0 and a null icon URL.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdImageUtil {

    /**
     * 素材类型，4 为双图
     */
    public static int getMaterialType(AdItem adItem) {
        return adItem == null ? 0 : adItem.getMaterialType();
    }

    public static String getIconUrl(AdItem adItem) {
        return adItem == null ? null : adItem.getIconUrl();
    }
}
