/*
 * Thin wrappers over android.util.Log that prefix every tag with a decoded base string, then log
 * at error or info level, optionally with a Throwable, returning Log's int result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import textguard.runtime.core.decode.impl.StringDecoder;

public final class Logger {

    private static String withTag(String clzTag) {
        String base = StringDecoder.decode(new byte[]{}, 10);
        return new StringBuilder(base).append(clzTag).toString();
    }

    public static int error(String clzTag, String msg) {
        return Log.e(withTag(clzTag), msg);
    }

    public static int info(String clzTag, String msg) {
        return Log.i(withTag(clzTag), msg);
    }

    public static int errorWithCause(String clzTag, String msg, Throwable tr) {
        return Log.e(withTag(clzTag), msg, tr);
    }
}
