package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdImageUtil {

    public static String getIconUrl(AdItem adItem) {
        return adItem == null ? null : adItem.getIconUrl();
    }
}
