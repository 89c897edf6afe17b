/*
 * Returns the display size of the given context, in pixels, as an AdSize read from that context's
 * current resources.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdSize;

/**
 * 请求广告的尺寸：屏幕尺寸
 */
public class AdSizeManager {
    private static final AdSizeManager INSTANCE = new AdSizeManager();

    public static AdSizeManager getInstance() {
        return INSTANCE;
    }

    public AdSize getAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize(metrics.widthPixels, metrics.heightPixels);
    }
}
