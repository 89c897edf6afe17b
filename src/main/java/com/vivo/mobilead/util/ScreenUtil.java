/*
 * Reads screen size, density, orientation and view geometry, all in pixels. The no-argument
 * versions use the system Resources, which describe the whole display rather than any app
 * context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

public class ScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getSize(View view) {
        // Width and height are both 0 until the view has been laid out.
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
