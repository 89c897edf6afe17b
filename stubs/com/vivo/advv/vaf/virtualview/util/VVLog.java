// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
