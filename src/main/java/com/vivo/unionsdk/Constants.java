package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.SdkHelper;

import java.net.URLEncoder;

/**
 * Server URLs (from the setting unionsdk.server, this machine by default), cookie names and
 * message lookup of the SDK.
 */
public class Constants {
    public static final String SERVER = System.getProperty("unionsdk.server", "http://127.0.0.1:8080");
    public static final String CONFIG_URL = SERVER + "/config";
    public static final String REPORT_URL = SERVER + "/report/pay";
    public static final String MISS_ORDER_URL = SERVER + "/order/miss";
    public static final String COMPLETE_ORDER_URL = SERVER + "/order/complete";
    public static final String ACCOUNT_KEY = "union_account";
    public static final String PLUGIN_NAME = "union_plugin";

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // a string resource of the app by name, else the name itself
    public static String getString(String name) {
        Context context = SdkHelper.getContext();
        if (context == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static String getMessage(String name) {
        return getString(name);
    }
}
