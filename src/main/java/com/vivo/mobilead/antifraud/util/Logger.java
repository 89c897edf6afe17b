/*
 * Static wrapper over android.util.Log that gates every message on a shared enabled flag, which
 * starts false, and a minimum level, which starts at Log.WARN. Each logging method checks the gate
 * first and only then calls formatMessage, so formatting is skipped for filtered messages.
 * formatMessage joins any String[] arguments, applies String.format and puts the current thread id
 * in front. errorAlways ignores the flag, and printStackTrace checks only the flag.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public final class Logger {
    /**
     * Threshold compared against each method's Log priority (VERBOSE 2 up to ERROR 6); a message
     * prints when level is less than or equal to it.
     */
    private static int level = Log.WARN;
    private static boolean enabled;

    /**
     * 日志TAG
     */
    public static String logTag = StringUtils.decodeHex(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[] { }, 117));

    // 格式化日志消息，并加上当前线程ID
    private static String formatMessage(String fmt, Object... args) {
        // 处理调用e/d/v/w/i时传的String[] 参数
        for (int i = 0; i < args.length; i++) {
            // Replaced in place so String.format prints the joined text instead of the array's
            // default toString.
            if (args[i] instanceof String[]) {
                args[i] = joinArray((String[]) args[i]);
            }
        }
        String msg = String.format(fmt, args);
        // The result is a prefix string, then the thread id, then a separator string, then the
        // formatted message.
        return new StringBuilder(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[] { }, 181))
                .append(Thread.currentThread().getId())
                .append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[] { }, 12))
                .append(msg).toString();
    }

    // 拼接String[]（用于日志）
    private static String joinArray(String[] strings) {
        if (strings.length == 0) {
            return u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[] { }, 46);
        }
        StringBuilder sb = new StringBuilder(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[] { }, 142));
        // Every element but the last gets the separator after it, and the last gets the closing
        // string; for {"a","b"} this gives opening, a, separator, b, closing.
        for (int i = 0, last = strings.length - 1; i < last; i++) {
            sb.append(strings[i]).append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[] { }, 53));
        }
        sb.append(strings[strings.length - 1]).append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[] { }, 61));
        return sb.toString();
    }

    /**
     * 设置日志级别
     */
    @SuppressWarnings("unused")
    private static void setLevel(int level) {
        Logger.level = level;
    }

    /**
     * 设置是否开启日志
     */
    private static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * Log.w 打印警告日志
     */
    public static void warn(String logTag, String fmt, Object... args) {
        // With the default level WARN (5), warn and error pass, while info (4) and debug (3) need
        // a lower level set first.
        if (enabled && level <= Log.WARN)
            Log.w(logTag, formatMessage(fmt, args));
    }

    /**
     * Log.e 打印Error日志
     */
    public static void error(String logTag, String fmt, Object... args) {
        if (enabled && level <= Log.ERROR)
            Log.e(logTag, formatMessage(fmt, args));
    }

    /**
     * Log.i 打印Info日志
     */
    public static void info(String logTag, String fmt, Object... args) {
        if (enabled && level <= Log.INFO)
            Log.i(logTag, formatMessage(fmt, args));
    }

    /**
     * Log.v 打印Verbose日志
     */
    @SuppressWarnings("unused")
    private static void verbose(String logTag, String fmt, Object... args) {
        if (enabled && level <= Log.VERBOSE)
            Log.v(logTag, formatMessage(fmt, args));
    }

    /**
     * Log.d 打印Debug日志
     */
    public static void debug(String logTag, String fmt, Object... args) {
        if (enabled && level <= Log.DEBUG)
            Log.d(logTag, formatMessage(fmt, args));
    }

    // 不检查日志开关，仅按级别输出错误日志
    @SuppressWarnings("unused")
    private static void errorAlways(String logTag, String fmt, Object... args) {
        // Still prints at the default level, since 5 <= 6.
        if (level <= Log.ERROR) {
            Log.e(logTag, formatMessage(fmt, args));
        }
    }

    // 开启日志时打印异常堆栈
    public static void printStackTrace(Throwable e) {
        if (enabled) {
            // Writes to System.err through Throwable, not through a Log tag.
            e.printStackTrace();
        }
    }
}
