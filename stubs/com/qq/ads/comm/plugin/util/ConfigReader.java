// Stand-in for the ad plugin's URL and config string helpers (outside code, not in the tree).
package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public class ConfigReader {

    /** Sets a query parameter on the URL, replacing an earlier value of the same name. */
    public static String setParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }

    /** A placement's setting, or the default. */
    public static String getConfigValue(String placementId, String key, String defaultValue) {
        return GDTADManager.getInstance().getSM().getStringForPlacement(key, placementId, defaultValue);
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** True when the value is set and is neither of the two placeholder values. */
    public static boolean matches(String value, String invalid1, String invalid2) {
        return !TextUtils.isEmpty(value) && !value.equals(invalid1) && !value.equals(invalid2);
    }
}
