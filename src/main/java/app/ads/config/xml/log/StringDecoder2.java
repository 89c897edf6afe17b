package app.ads.config.xml.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class StringDecoder2 {
    public static volatile StringDecoder2 context;
    public static ReentrantLock lock = new ReentrantLock();
    public AppRuntime cachedConfig;
    public AdCallback configName;

    public StringDecoder2() {
        this.cachedConfig = new AppRuntime();
    }

    public static StringDecoder2 getInstance() {
        if (context == null) {
            lock.lock();
            if (context == null) {
                context = new StringDecoder2();
            }

            lock.unlock();
        }

        return context;
    }

    public void addTags(List<String> tags) {
        AppRuntime.addTags(tags);
    }

    public void setEnabled(boolean isEnable) {
        if (this.cachedConfig != null) {
            this.cachedConfig.setEnabled(isEnable);
        }

    }

    public void log(int level, String tag, String msg, Throwable tr) {
        if (this.configName != null) {
            this.configName.print(level, tag, msg, tr);
        }

        if (this.cachedConfig != null && !TextUtils.isEmpty(msg)) {
            // Long messages are printed in chunks of 3000 characters; the last chunk takes the remainder.
            int len = msg.length() / 3000;
            if (len >= 1) {
                for(int i = 0; i < len; ++i) {
                    String sub;
                    if (i == len - 1) {
                        sub = msg.substring(3000 * i);
                    } else {
                        sub = msg.substring(3000 * i, (i + 1) * 3000);
                    }

                    this.cachedConfig.print(level, tag, sub, tr);
                }
            } else {
                this.cachedConfig.print(level, tag, msg, tr);
            }
        }
    }
}
