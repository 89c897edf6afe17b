/*
 * Picks what a component ad item shows: its image URL, its title and its action button text, each
 * with a fallback.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.ex.game.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

/**
 * 组件广告一项的图片、标题与按钮文字
 */
public class Marker {

    /**
     * Falls back to the first material image only when the icon URL is empty and the image list
     * has entries. For example, an empty icon URL with images [a, b] gives a, while an item with
     * no material returns the empty icon URL unchanged.
     */
    public static String getImageUrl(AdItem adItem) {
        String iconUrl = adItem.getIconUrl();
        AdMaterial material = adItem.getMaterial();
        if (TextUtils.isEmpty(iconUrl) && material != null && !material.getImageList().isEmpty()) {
            return material.getImageList().get(0);
        }
        return iconUrl;
    }

    public static String getTitle(AdItem adItem) {
        if (adItem.getAppInfo() != null && !TextUtils.isEmpty(adItem.getAppInfo().getAppName())) {
            return adItem.getAppInfo().getAppName();
        }
        return adItem.getTitle();
    }

    public static String getActionText(Context context, AdItem adItem) {
        int type = AdTextUtil.getTextType(context, adItem);
        if (type == 1) {
            return context.getString(R.string.vivo_ad_action_open);
        } else if (type == 2) {
            return context.getString(R.string.vivo_ad_action_install);
        }
        return context.getString(R.string.vivo_ad_action_view);
    }
}
