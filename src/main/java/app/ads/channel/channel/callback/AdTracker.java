package app.ads.channel.channel.callback;

/** Told each app event name that the attribution channels should track. */
public interface AdTracker {
    void onResult(String eventName);
}
