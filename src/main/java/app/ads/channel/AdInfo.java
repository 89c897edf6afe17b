package app.ads.channel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.channel.channel.callback.AdTracker;

/** Fans app event names out to the attribution channels that asked for them. */
public class AdInfo {
    private static final AdInfo instance = new AdInfo();
    private final List<AdTracker> callbacks = new CopyOnWriteArrayList<>();

    public static AdInfo getInstance() {
        return instance;
    }

    public void addCallback(AdTracker callback) {
        callbacks.add(callback);
    }

    public void onEvent(String eventName) {
        for (AdTracker callback : callbacks) {
            callback.onResult(eventName);
        }
    }
}
