package com.vivo.unionsdk.utils;

/**
 * Short logger of the web page helpers.
 */
public class l {
    public static void 始(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void 始(String tag, String msg, Throwable throwable) {
        LogUtils.e(tag, msg, throwable);
    }

    public static void 示(String tag, String msg) {
        LogUtils.i(tag, msg);
    }
}
