/*
 * Gets the orientation through AdManager's context and DeviceInfo, returning 1 (portrait) when
 * there is no context.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;

public class DeviceUtil {

    // 1 竖屏，2 横屏
    public static int getScreenOrientation() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? 1 : DeviceInfo.getInstance(context).getOrientation();
    }
}
