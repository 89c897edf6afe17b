// Stand-in for the tracking library's logger.
package com.tencent.ams.a.b;

import android.util.Log;

public class a {
    public static void a(String msg) {
        Log.d("ams", msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.e("ams", tag + " " + msg, t);
    }
}
