/*
 * Creates a GradientDrawable filled with one color and with all four corners rounded.
 */
package com.vivo.ad.ui.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtil;

public class RoundedBackground {

    /**
     * 纯色圆角背景，radius 单位dp
     */
    public static Drawable createBackground(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is converted from dp to pixels first, so 8 dp becomes 16 px where dp2px maps
        // 1 dp to 2 px.
        drawable.setCornerRadius(DensityUtil.dp2px(context, radius));
        drawable.setColor(ColorUtil.parseColor(color));
        return drawable;
    }
}
