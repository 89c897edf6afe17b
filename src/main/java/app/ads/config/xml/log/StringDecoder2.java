/*
 * Single logging entry point: each call goes unchanged to an optional extra callback, then to an
 * AppRuntime printer that receives long messages in pieces. The instance is created once, using
 * double-checked null tests on a volatile field under a lock. Tag and enable settings pass
 * straight through to the printer.
 */
package app.ads.config.xml.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class StringDecoder2 {
    public static volatile StringDecoder2 instance;
    public static ReentrantLock lock = new ReentrantLock();
    public AppRuntime printer;
    /**
     * Receives every message whole, including empty ones, before any splitting.
     */
    public AdCallback extraPrinter;

    public StringDecoder2() {
        this.printer = new AppRuntime();
    }

    public static StringDecoder2 getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new StringDecoder2();
            }

            lock.unlock();
        }

        return instance;
    }

    public void addTags(List<String> tags) {
        AppRuntime.addTags(tags);
    }

    public void setEnabled(boolean isEnable) {
        if (this.printer != null) {
            this.printer.setEnabled(isEnable);
        }

    }

    public void log(int level, String tag, String msg, Throwable tr) {
        if (this.extraPrinter != null) {
            this.extraPrinter.print(level, tag, msg, tr);
        }

        // TextUtils.isEmpty is true for null as well, so null or empty messages reach only the
        // extra printer.
        if (this.printer != null && !TextUtils.isEmpty(msg)) {
            // Long messages are printed in chunks of 3000 characters; the last chunk takes the remainder.
            int len = msg.length() / 3000;
            if (len >= 1) {
                for(int i = 0; i < len; ++i) {
                    String sub;
                    // Example: 7500 characters gives len 2, so the first piece is characters 0 to
                    // 2999 and the second is the remaining 4500; under 3000 characters len is 0
                    // and the message goes whole.
                    if (i == len - 1) {
                        sub = msg.substring(3000 * i);
                    } else {
                        sub = msg.substring(3000 * i, (i + 1) * 3000);
                    }

                    this.printer.print(level, tag, sub, tr);
                }
            } else {
                this.printer.print(level, tag, msg, tr);
            }
        }
    }
}
