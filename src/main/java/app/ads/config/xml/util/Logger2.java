/*
 * A static logging front end that passes each call to the shared StringDecoder2 instance as a
 * numeric priority, a tag, a message and an optional throwable. setTags hands a tag list to that
 * same instance.
 */
package app.ads.config.xml.util;

import java.util.List;

import app.ads.config.xml.log.StringDecoder2;

public final class Logger2 {
    public static void setTags(List<String> list) {
        StringDecoder2.getInstance().addTags(list);
    }

    /**
     * debug, logDebug, write, log and d behave the same: each sends priority 3 with a null
     * throwable.
     */
    public static void debug(String tag, String message) {
        StringDecoder2.getInstance().log(3, tag, message, (Throwable) null);
    }

    public static void logDebug(String tag, String message) {
        StringDecoder2.getInstance().log(3, tag, message, (Throwable) null);
    }

    public static void write(String tag, String message) {
        StringDecoder2.getInstance().log(3, tag, message, (Throwable) null);
    }

    /**
     * Uses priority 3 like the methods above, but also passes the caller's throwable.
     */
    public static void writeThrowable(String tag, String message, Throwable e) {
        StringDecoder2.getInstance().log(3, tag, message, e);
    }

    public static void log(String tag, String message) {
        StringDecoder2.getInstance().log(3, tag, message, (Throwable) null);
    }

    /**
     * info sends 4 and logWarning sends 5. Both error methods send 6, and only logError passes a
     * throwable.
     */
    public static void info(String tag, String message) {
        StringDecoder2.getInstance().log(4, tag, message, (Throwable) null);
    }

    public static void logWarning(String tag, String message) {
        StringDecoder2.getInstance().log(5, tag, message, (Throwable) null);
    }

    public static void logError(String tag, String message, Throwable e) {
        StringDecoder2.getInstance().log(6, tag, message, e);
    }

    public static void d(String tag, String message) {
        StringDecoder2.getInstance().log(3, tag, message, (Throwable) null);
    }

    public static void e(String tag, String message) {
        StringDecoder2.getInstance().log(6, tag, message, (Throwable) null);
    }
}
