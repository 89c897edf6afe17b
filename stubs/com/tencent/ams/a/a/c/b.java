// Stand-in for the tracking library's parameter sources: the device's global values and a
// config item's extra values (stored per company in the app's preferences).
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class b {
    public static Map<String, String> a(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("OS", "0");
        params.put("OSVS", Build.VERSION.RELEASE);
        params.put("TERM", Build.MODEL);
        params.put("PKGNAME", context.getPackageName());
        return params;
    }

    public static Map<String, String> d(Context context, String company, String extraKey) {
        Map<String, String> params = new HashMap<>();
        if (extraKey != null && !extraKey.isEmpty()) {
            for (Map.Entry<String, ?> e : context.getSharedPreferences("ams_" + company, Context.MODE_PRIVATE).getAll().entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return params;
    }
}
