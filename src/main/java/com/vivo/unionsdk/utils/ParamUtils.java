package com.vivo.unionsdk.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.vivo.unionsdk.web.SignedQueryBuilder;

/**
 * Common request parameters and the request's signature pair.
 */
public class ParamUtils {
    // [name, value] of the signature over the sorted values; empty for fewer than two params
    public static String[] buildExtraParam(HashMap params) {
        if (params == null || params.size() <= 1) {
            return new String[0];
        }
        return new String[]{"s", SignedQueryBuilder.signAndEncodeMap(SdkHelper.getContext(), params)};
    }

    public static void fillParams(Context context, Map<String, String> params) {
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", AppUtils.getAppVersion(context, context.getPackageName()));
        params.put("osVersion", AppInfo2.getOsVersion());
        params.put("uuid", AppUtils.getUuid(context));
    }
}
