/*
 * Logs errors through LogUtil and substitutes placeholders in strings. None of its methods keep
 * any state.
 */
package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

/**
 * 错误上报与占位符替换
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Returns src unchanged when src or placeholder is empty, or when replacement is null.
     * Otherwise every occurrence is replaced: "a{x}b{x}" with {x} set to "1" gives "a1b1".
     */
    public static String replace(String src, String placeholder, String replacement) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(placeholder) || replacement == null) {
            return src;
        }
        return src.replace(placeholder, replacement);
    }

    public static void report(String tag, String message) {
        LogUtil.e(tag, message);
    }

    public void report(Throwable throwable) {
        LogUtil.e("ErrorReporter", String.valueOf(throwable), throwable);
    }
}
