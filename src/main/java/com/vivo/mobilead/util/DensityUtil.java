/*
 * Converts between dp and pixels using the current screen density, rounding half up, and reports
 * orientation.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28. The cast truncates
        // toward zero, so the half-up rounding holds for non-negative values.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * 1 横屏，其余竖屏
     */
    public static int getOrientation(Context context) {
        // DeviceInfo.getOrientation codes landscape as 2 instead of 1.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }
}
