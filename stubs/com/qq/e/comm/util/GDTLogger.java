// Stand-in for the ad SDK's logger.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void w(String msg, Throwable t) {
        Log.w("gdt_ad_mob", msg, t);
    }
}
