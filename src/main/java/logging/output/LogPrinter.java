/*
 * Passes each tag and message straight to Android's info-level log.
 */
package logging.output;

import android.util.Log;

/**
 * 诊断日志的输出
 */
public class LogPrinter {

    public static void print(String tag, String content) {
        Log.i(tag, content);
    }
}
