/*
 * Handles incoming events by logging each call and then filtering on one decoded event name with
 * non-null props. For such an event it adds one to a counter keyed by the props' ad id. It also
 * adds one to a counter keyed by the event type, but only when the props carry a non-empty error
 * that differs from a decoded value. The event is then passed to the listener only if its name is
 * among the configured names. Until setConfigNames and setListener have been called, eventNames
 * and eventListener stay null, so events are counted but not forwarded.
 */
package app.ads.events;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.config.xml.util.Logger2;
import app.ads.config.xml.util.PrefsStore;
import app.shared.common.util.text.MessageCodec;
import app.shared.common.util.text.StringCodec;

/**
 * Keeps the event names passed on to the listener and counts events in the preferences.
 */
public class ApiOwner {
    public static ApiOwner instance;
    /**
     * Holds the caller's list itself, not a copy, so later changes the caller makes to that list
     * change which events are forwarded.
     */
    public ArrayList<String> eventNames;
    public AdCallback.AppointEventListener eventListener;

    public static ApiOwner getInstance() {
        if (instance == null)
            instance = new ApiOwner();
        return instance;
    }

    /**
     * Sets the event names that are passed on to the listener; a null or empty list is ignored.
     */
    public void setConfigNames(ArrayList<String> eventNames) {
        String mseg = StringCodec.decode(
                new byte[]{}, 126) + eventNames;
        Logger2.log(StringCodec.decode(new byte[]{}, 161), mseg);
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }
    }

    public void setListener(AdCallback.AppointEventListener listener) {
        String mseg = StringCodec.decode(
                new byte[]{}, 131) + listener;
        Logger2.log(MessageCodec.decode(new byte[]{}, 246), mseg);
        if (listener != null) {
            eventListener = listener;
        }
    }

    public void onEvent(String event, HashMap<String, String> props) {
        String mseg = StringCodec.decode(
                new byte[]{}, 195) + event + StringCodec.decode(new byte[]{}, 94) + props;
        Logger2.log(MessageCodec.decode(new byte[]{}, 111), mseg);
        // Any other event name is logged and then dropped, with no counting and no forwarding.
        if (StringCodec.decode(new byte[]{}, 239).equals(event)) {
            if (props == null) {
                return;
            }
            // saveCounts runs before updateCount, and both run before the listener check, so the
            // counters rise even when no listener is set.
            saveCounts(props);
            updateCount(props);
            // The event already equals the decoded name here, so the listener fires only if that
            // one name is in the configured list.
            if (eventNames != null && eventNames.contains(event)) {
                if (eventListener != null) {
                    eventListener.onEvent(event, props);
                }
            }
        }
    }

    public final void updateCount(HashMap<String, String> props) {
        String mseg = StringCodec.decode(
                new byte[]{}, 161) + props;
        Logger2.log(MessageCodec.decode(new byte[]{}, 110), mseg);
        String evTp = props.get(MessageCodec.decode(new byte[]{}, 84));
        String error = props.get(StringCodec.decode(new byte[]{}, 54));
        // A null or empty error leaves the counter unchanged.
        if (!TextUtils.isEmpty(error)) {
            if (!StringCodec.decode(new byte[]{}, 18).equals(error)) {
                // A missing event type makes the key end in "null", because Java string
                // concatenation turns null into that text. For example, a stored 2 becomes 3.
                int preValue = PrefsStore.getInt(MessageCodec.decode(new byte[]{}, 87) + evTp, 0);
                int curValue = preValue + 1;
                PrefsStore.putInt(StringCodec.decode(new byte[]{}, 144) + evTp, curValue);
            }
        }
    }

    public final void saveCounts(HashMap<String, String> props) {
        String mseg = MessageCodec.decode(
                new byte[]{}, 94) + props;
        Logger2.log(StringCodec.decode(new byte[]{}, 93), mseg);
        // With no ad id in the props, adid is null and the key ends in "null", so all such events
        // share one counter.
        String adid = props.get(StringCodec.decode(new byte[]{}, 10));
        int preValue = PrefsStore.getInt(MessageCodec.decode(new byte[]{}, 180) + adid, 0);
        // The read is followed by a separate write, so each event adds exactly one. For example, a
        // stored 4 becomes 5.
        int curValue = preValue + 1;
        PrefsStore.putInt(MessageCodec.decode(new byte[]{}, 63) + adid, curValue);
    }

}
