// Stand-in for the install-attribution SDK (not served; its server is not reached): it records the
// events, payments and registrations it is given, gives a device id made here, and answers the
// attribution query through the listener with what a test sets (none by default: organic).
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Tracking {
    public static final List<String> events = new ArrayList<>();
    private static IAttributionQueryListener listener;
    private static String deviceId;
    private static boolean debug;

    private static synchronized void record(String line) {
        events.add(line);
        Log.i("Tracking", line);
    }

    public static void setAttributionQueryListener(IAttributionQueryListener l) {
        listener = l;
    }

    /** Answers the attribution query, as the vendor's server would; a test calls it. */
    public static void answerAttribution(int code, String json) {
        if (listener != null) {
            listener.onComplete(code, json);
        }
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        record("init " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        record("payment " + transactionId + " " + paymentType + " " + currency + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        record("event " + eventName + " " + params);
    }

    public static void exitSdk() {
        record("exit");
    }
}
