/*
 * Accepts whatever Color.parseColor accepts, such as #RRGGBB, #AARRGGBB or a color name; null
 * input is caught as well.
 */
package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * 解析失败时返回透明色
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
