// Stand-in for the ad plugin's display helper (outside code, not in the tree).
package com.qq.ads.comm.plugin.util;

import android.content.Context;

public class DisplayUtil {
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
