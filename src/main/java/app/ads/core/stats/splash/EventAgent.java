/*
 * Sends named analytics events and tracks level progress. Each event's parameters are copied and
 * logged before they go to AnalyticsSender. fetchAsync runs an HTTP request on the TaskExecutor
 * and passes the response body, or an empty string, to a callback. updateLevel keeps the highest
 * level reached and the time of the first rise in static fields, then reports levels 1 to 3 with
 * the CPU ABI and the elapsed time.
 */
package app.ads.core.stats.splash;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.AnalyticsSender;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.ads.core.common.http.HttpClient;
import app.ads.core.common.http.HttpResponse;
import app.ads.config.xml.thread.TaskExecutor;
import app.ads.config.xml.util.Logger2;
import app.ads.config.xml.util.PrefsStore;
import app.ads.config.xml.util.SessionCounter;
import app.res.pool.codec.strings.StringDecoder;
import app.res.pool.codec.strings.TextDecoder;

public final class EventAgent {

    public interface AdCallback {
        void onResult(String key);
    }

    /**
     * Wall-clock milliseconds of the first updateLevel call that raised the level; 0 means not yet
     * set, and the elapsed time is measured from it.
     */
    public static long firstLevelTime = 0L;
    /**
     * Starts at -1 so that any level of 0 or more counts as progress on the first call.
     */
    public static int reachedLevel = -1;

    public static void report(String name, Map<String, String> params) {
        reportInternal(name, params, false);
    }

    /**
     * Builds a one-entry map and uses the key as the event name too.
     */
    public static void reportValue(String key, String value) {
        Map<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        report(key, map);
    }

    /**
     * A null params map becomes an empty one, and the sender always receives a fresh HashMap
     * rather than the caller's map.
     */
    public static void reportInternal(String name, Map<String, String> params, boolean critical) {
        Map<String, String> safe = new HashMap<>();

        if (params != null) {
            for (String k : params.keySet()) {
                safe.put(k, params.get(k));
            }
        }

        String logMsg = StringDecoder.decode(new byte[]{}, 91) + name;
        Logger2.log(TextDecoder.decode(new byte[]{}, 131), logMsg);
        AnalyticsSender.onEvent(name, safe);
    }

    public static long getFirstLevelTime() {
        return firstLevelTime;
    }

    /**
     * The request and the callback both run inside the executor's task, so the callback is not
     * invoked on the calling thread.
     */
    public static void fetchAsync(final String params, final AdCallback callback) {
        String msg = TextDecoder.decode(new byte[]{}, 75) + params;
        Logger2.log(StringDecoder.decode(new byte[]{}, 131), msg);

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
                HttpResponse response = new HttpClient().request(params, "");

                int code = response.getCode();

                // Only code 200 yields the body; any other code, including other 2xx codes, makes
                // the callback receive an empty string.
                if (code == HttpURLConnection.HTTP_OK) {
                    String data = response.getBody();
                    String r_msg = TextDecoder.decode(new byte[]{}, 7) + data;
                    Logger2.log(TextDecoder.decode(new byte[]{}, 153), r_msg);
                    if(callback != null) callback.onResult(data);
                } else {
                    if(callback != null) callback.onResult("");
                    Logger2.log(
                        TextDecoder.decode(new byte[]{}, 195), 
                        TextDecoder.decode(new byte[]{}, 254)
                    );
                }
            }
        });
    }

    public static void updateLevel(int level) {
        // A level equal to or below the one already reached is ignored, so the stored level only
        // increases and each level is handled at most once per process.
        if (level <= reachedLevel) return;
        reachedLevel = level;
        if (firstLevelTime == 0L) {
            firstLevelTime = System.currentTimeMillis();
        }

        String configKey = "";

        // Levels other than 1, 2 and 3 leave configKey empty, so only the stored state changes.
        switch (reachedLevel) {
            case 1: configKey = TextDecoder.decode(new byte[]{}, 83); break;
            case 2: configKey = StringDecoder.decode(new byte[]{}, 243); break;
            case 3: configKey = StringDecoder.decode(new byte[]{}, 172); break;
        }

        if (configKey.length() > 0) {
            Map<String, String> props = new ArrayMap<>(1);
            props.put(TextDecoder.decode(new byte[]{}, 191), Build.CPU_ABI);

            // elapsed time since the first level, rounded down to 100 ms and capped at 10 minutes
            long diff = (System.currentTimeMillis() - firstLevelTime);
            String s_timeMs;

            // For example, a diff of 12345 ms becomes "12300", 700000 ms becomes "600000", and a
            // clock moved backwards gives "-1".
            if (diff > 600000L) {
                s_timeMs = "600000";
            } else if (diff < 0L) {
                s_timeMs = "-1";
            } else {
                s_timeMs = "" + (diff / 100) * 100;
            }

            props.put(TextDecoder.decode(new byte[]{}, 231), s_timeMs);

            // When the key matches, an extra event with the same properties goes out before the
            // level event.
            if (configKey.equals(StringDecoder.decode(new byte[]{}, 47))) {
                report(StringDecoder.decode(new byte[]{}, 65), props);
            }

            report(configKey, props);

            if (TextUtils.equals(configKey, TextDecoder.decode(new byte[]{}, 10))) {
                int r_result = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 247), 0);

                // sent only while the stored flag is still 0
                if (r_result == 0) {
                    HashMap<String, String> data = new HashMap<>();
                    // The session count is sent as a decimal string.
                    String s_count = "" + SessionCounter.getInstance().getCount();
                    data.put(StringDecoder.decode(new byte[]{}, 178), s_count);
                    PrefsStore.putInt(TextDecoder.decode(new byte[]{}, 29), 1);
                    report(StringDecoder.decode(new byte[]{}, 186), data);
                }
            }
        }
    }

    /**
     * Sends an event named after the key, with one parameter whose name and value are both the
     * key.
     */
    public static void reportKey(String key) {
        reportValue(key, key);
    }
}
