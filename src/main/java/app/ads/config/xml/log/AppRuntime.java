/*
 * Writes log lines to Android's Log under a prefixed tag at the given level. A line is written
 * when its tag is in a static allow-list, when output is enabled, or when the system reports the
 * level loggable for a fixed level tag or for the given tag. When the fixed level tag is loggable,
 * the caller's class, method and line number are put before the message.
 */
package app.ads.config.xml.log;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.core.text.codec.strings.PrimaryStrings;
import app.core.text.codec.strings.SecondaryStrings;

public class AppRuntime implements AdCallback {
    /**
     * Static, so tags added through any instance apply to all of them; only keys are checked and
     * values go unused.
     */
    public static HashMap<String, String> allowedTags = new HashMap();
    /**
     * Defaults to true, so every message passes the filter in print until this is switched off.
     */
    public boolean enabled = true;
    public String tagPrefix;
    public String levelTag;

    public AppRuntime() {
        this.tagPrefix = PrimaryStrings.decode(new byte[]{}, 54);
        this.levelTag = SecondaryStrings.decode(new byte[]{}, 8);
    }

    public static void addTags(List<String> tags) {
        // A null or empty list is ignored, and a duplicate tag just overwrites the same key.
        if (tags != null && tags.size() > 0) {
            for(int i = 0; i < tags.size(); ++i) {
                allowedTags.put(tags.get(i), "");
            }
        }

    }

    public void setEnabled(boolean on) {
        this.enabled = on;
    }

    @Override
    public void print(int level, String tag, String msg, Throwable tr) {
        boolean isLoggableLevel = Log.isLoggable(this.levelTag, level);
        boolean isLoggableTag = Log.isLoggable(tag, level);
        if (allowedTags == null || allowedTags.containsKey(tag) || this.enabled || isLoggableLevel || isLoggableTag) {
            if (isLoggableLevel) {
                // Frame 5 is the code that called the logging wrapper.
                StackTraceElement traceElement = Thread.currentThread().getStackTrace()[5];
                String className = traceElement.getClassName();
                String methodName = traceElement.getMethodName();
                int lineNumber = traceElement.getLineNumber();
                // Keeps the part after the last decoded separator; if none is found, lastIndexOf
                // gives -1 and the whole name is kept.
                className = className.substring(className.lastIndexOf(SecondaryStrings.decode(new byte[]{}, 240)) + 1);
                // The message becomes class, method and line number joined by decoded separators,
                // followed by the original text.
                msg = className + PrimaryStrings.decode(new byte[]{}, 224) + methodName + SecondaryStrings.decode(new byte[]{}, 146) + lineNumber + PrimaryStrings.decode(new byte[]{}, 172) + msg;
            }

            // The prefix is added after filtering, so the allow-list and isLoggable checks use the
            // bare tag.
            tag = this.tagPrefix + tag;
            switch(level) {
                case Log.VERBOSE:
                    Log.v(tag, msg, tr);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg, tr);
                    break;
                case Log.INFO:
                    Log.i(tag, msg, tr);
                    break;
                case Log.WARN:
                    Log.w(tag, msg, tr);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg, tr);
                    break;
                // Unknown levels fall back to info and drop the throwable.
                default:
                    Log.i(tag, msg);
            }

        }
    }
}
