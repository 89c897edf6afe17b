package app.ads.config.xml.util;

import java.util.List;

import app.ads.config.xml.logging.LogDispatcher;

public final class Logger2 {
    public static void setTags(List<String> list) {
        LogDispatcher.getInstance().setTags(list);
    }

    public static void debug(String tag, String message) {
        LogDispatcher.getInstance().log(3, tag, message, (Throwable) null);
    }

    public static void logDebug(String tag, String message) {
        LogDispatcher.getInstance().log(3, tag, message, (Throwable) null);
    }

    public static void write(String tag, String message) {
        LogDispatcher.getInstance().log(3, tag, message, (Throwable) null);
    }

    public static void writeThrowable(String tag, String message, Throwable e) {
        LogDispatcher.getInstance().log(3, tag, message, e);
    }
}
