/*
 * Reports ad-related analytics events through the reporter held in ServiceManager. report sends a
 * four-entry map built from its two flags and the two AdAdapter rate fields, while sendConfig
 * forwards a caller-supplied map only when isEnabled finds the remote switch on. Each send runs on
 * its own new thread and is skipped without error when no reporter is registered. The log line
 * runs on the calling thread, so it may appear before the event goes out.
 */
package app.core.sdk.ad.report;

import android.text.TextUtils;

import com.ads.adapter.AdAdapter;
import com.remoteconfig.RemoteConfig;
import com.vivo.ad.model.AdItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.common.log.Logger;
import app.core.base.common.service.EventReporter;
import app.core.base.common.service.ServiceManager;
import app.core.base.runtime.context.AppRuntime;
import app.util.text.codec.strings.StringCodec;
import app.util.text.codec.strings.StringDecoder;

public class AdCallback {
    public static HashMap<String, String> cachedConfig = new HashMap<>();
    public static int configName;

    public static void onAdModel(AdItem adModel) {
    }

    /**
     * Returns at once; the event is built and sent on a fresh background thread, so callers get no
     * result or failure signal.
     */
    public static void report(final boolean noAD, final boolean hasAlarm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ServiceManager.eventReporter != null) {
                    HashMap<String, String> reqMap = new HashMap<>();
                    reqMap.put(StringDecoder.decode(new byte[]{}, 75), noAD ? StringDecoder.decode(new byte[]{76, 81, 61, 61, 10}, 28) : StringDecoder.decode(new byte[]{104, 65, 61, 61, 10}, 180));
                    reqMap.put(StringCodec.decode(new byte[]{}, 249), hasAlarm ? StringCodec.decode(new byte[]{}, 25) : StringCodec.decode(new byte[]{}, 122));
                    // Both rates are read when the thread runs, not when report was called, so a
                    // change made in between shows up in the event.
                    reqMap.put(StringCodec.decode(new byte[]{}, 57), String.valueOf(AdAdapter.x5_rate));
                    reqMap.put(StringDecoder.decode(new byte[]{}, 208), String.valueOf(AdAdapter.x6_rate));
                    ServiceManager.eventReporter.sendEvent(AppRuntime.getInstance().getApplication(), StringCodec.decode(new byte[]{}, 252), reqMap);
                }
            }
        }).start();
        Logger.log(StringDecoder.decode(new byte[]{}, 3), StringCodec.decode(new byte[]{}, 202) + noAD + StringCodec.decode(new byte[]{}, 115) + hasAlarm);
    }

    public static void sendConfig(HashMap hashMap) {
        // Checked on the calling thread before any thread starts, so a disabled switch means
        // neither a send nor a log line.
        if (!isEnabled()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventReporter reporter = ServiceManager.eventReporter;
                if (reporter != null) {
                    reporter.sendEvent(AppRuntime.getInstance().getApplication(), StringDecoder.decode(new byte[]{}, 43), hashMap);
                }
            }
        }).start();
        // A null map passes the check above and throws here on toString, after the worker thread
        // has already been started.
        Logger.log(StringDecoder.decode(new byte[]{}, 94), StringCodec.decode(new byte[]{}, 204) + hashMap.toString());
    }

    // Reads the remote switch; enabled only when its value is 1.
    private static boolean isEnabled() {
        String config = RemoteConfig.getConfig(StringDecoder.decode(new byte[]{}, 64));
        // A missing or empty config string is logged and falls through to false.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                if (json.has(StringDecoder.decode(new byte[]{}, 84))) {
                    int v = json.getInt(StringDecoder.decode(new byte[]{}, 152));
                    Logger.log(StringCodec.decode(new byte[]{}, 185), StringCodec.decode(new byte[]{}, 211) + v);
                    if (v == 1) return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 69), StringCodec.decode(new byte[]{}, 126));
        }
        return false;
    }
}
