/*
 * Reads stored counters and flags from the preference store, each under a decoded key prefix
 * joined to the caller's suffix, and hands event sending, listener registration and event-name
 * setup to the ApiOwner singleton. A lazily created singleton ties these together, and it keeps no
 * state of its own besides that instance.
 */
package app.ads.events;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.config.xml.util.PrefsStore;
import app.shared.common.util.text.MessageCodec;

public class AdCallback {
    public static AdCallback instance;

    public static AdCallback getInstance() {
        if (instance == null) {
            instance = new AdCallback();
        }
        return instance;
    }

    public int getInt(String key) {
        // Returns 0 when nothing is stored under the prefixed key, so an unseen key reads the same
        // as a zero count.
        int result = PrefsStore.getInt(MessageCodec.decode(new byte[]{}, 140) + key, 0);
        return result;
    }

    public int getStoredInt(String adid) {
        int result = PrefsStore.getInt(MessageCodec.decode(
                new byte[]{}, 81) + adid, 0);
        return result;
    }

    public long getLong(String suffix) {
        // The default is -1 rather than 0, so a caller can tell a missing value from a stored
        // zero.
        long result = PrefsStore.getLong(MessageCodec.decode(
                new byte[]{}, 29) + suffix, -1L);
        return result;
    }


    public boolean getBoolean(String suffix) {
        // An absent key reads as false.
        return PrefsStore.getBoolean(MessageCodec.decode(
                new byte[]{}, 157) + suffix, false);
    }


    public interface AppointEventListener {
        void onEvent(String eventName, HashMap<String, String> props);
    }


    /**
     * Passes the event on to {@link ApiOwner#onEvent(String, HashMap)}.
     */
    public void sendEvent(String name, HashMap<String, String> props) {
        ApiOwner.getInstance().onEvent(name, props);
    }

    public void addListener(AppointEventListener listener) {
        // ApiOwner ignores a null listener, so passing null keeps the listener that was set
        // before.
        ApiOwner.getInstance().setListener(listener);
    }

    public void setConfigNames(ArrayList<String> eventNames) {
        // A null or empty list leaves the earlier names in place.
        ApiOwner.getInstance().setConfigNames(eventNames);
    }


}
