/*
 * Forwards game payments and custom analytics events to the Umeng SDK. initSdk logs and
 * initializes the reporter, and the two pay methods hand their arguments straight to UMGameAgent.
 * reportEvent copies the caller's parameters into a new map, adds device identifiers, converts the
 * map with UmengReporter.buildEventExtras and sends it through MobclickAgent. If the event name
 * maps to a sub-event, one or two composed event ids are sent; otherwise the event goes out under
 * its own name. The activity lifecycle and label/page callbacks do nothing here.
 */
package com.evtelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.appcache.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.ads.events.LibraryKeys;
import app.analytics.umeng.UmengReporter;
import app.ads.core.support.log.Logger2;
import app.core.core.support.support.StringCodec;
import app.core.core.support.support.StringTable;

/**
 * Reports events to the Umeng analytics library.
 */
public class AnalyticsAgent extends LibraryKeys {
    private static final String placeholderKey = null;

    @Override
    public boolean initSdk(Context context) {
        Logger2.log    (
                StringCodec.decode(new byte[]{},225), StringCodec.decode(new byte[]{},119));
        // The method returns true whenever this call returns without throwing.
        UmengReporter.init(context);
        return true;
    }

    @Override
    public void    payWithCurrency(double amount, String playCurrency,
                                   int amountInCoins, double aveInCurrencyPerCoin, int channelId)
    {
        // All five values are passed through unchanged, with no validation or conversion.
        UMGameAgent.pay(amount, playCurrency, amountInCoins, aveInCurrencyPerCoin, channelId);
    }

    @Override
    public void    payVirtual(double money, double coins, int channelId)
    {
        UMGameAgent.pay(money, coins, channelId);
    }

    /**
     * Maps the event name to a sub-event, copies the event parameters (numeric where the key asks for it),
     * adds the device fields and sends the result to MobclickAgent.
     */
    @Override
    public void reportEvent(Context context, String eventName, HashMap<String, String> mapping) {

        Logger2.log(
                StringCodec.decode(new byte[]{},201),
                StringCodec.decode(new byte[]{},220)  + eventName);

        // Builds a new map, so the caller's mapping is only read and never modified.
        HashMap<String, Object> events = new HashMap<>();

        // The names are compared in order and the first match picks the sub-event. An empty result
        // selects the plain path below. A null eventName throws here.
        final String subEv = eventName.equals(StringCodec.decode(new byte[]{},9)) ? StringTable.decode(new byte[]{},235) :
                             eventName.equals(StringTable.decode(new byte[]{},123)) ? StringCodec.decode(new byte[]{},24) :
                             eventName.equals(StringCodec.decode(new byte[]{},140)) ? StringCodec.decode(new byte[]{},29) :
                             eventName.equals(StringCodec.decode(new byte[]{},137)) ? StringCodec.decode(new byte[]{},45) :
                             eventName.equals(StringCodec.decode(new byte[]{},247)) ? StringCodec.decode(new byte[]{},103) :
                             eventName.equals(StringCodec.decode(new byte[]{},17)) ? StringTable.decode(new byte[]{},161) : "";
        for (String s : mapping.keySet()) {
            String value = mapping.get(s);
            // One key is dropped from the copy entirely.
            if (StringCodec.decode(new byte[]{},33).equals(s)) continue;
            // Keys containing the marker get numeric values. For example, "42" is stored as
            // Integer 42, while "4.5" or "abc" fails parsing and is kept as the original string.
            // Null or empty values skip parsing and are stored as they are.
            if (s.contains(StringCodec.decode(new byte[]{},118)) && !TextUtils.isEmpty(value)) {
                try {
                    events.put(s, Integer.valueOf(value));
                } catch (Exception ex) {
                    events.put(s, value);
                }
            } else
                events.put(s, value);
        }

        // Device fields are added after the copy, so they replace any caller entry with the same
        // key.
        events.put(StringCodec.decode(new byte[]{},240), DeviceInfo.getDeviceId());
        events.put(StringTable.decode(new byte[]{},191), DeviceInfo.getKeyPrefix());
        events.put(StringTable.decode(new byte[]{},77), DeviceInfo.getHashedDeviceCode2());
        // These two fields are included only when non-empty. Each getter is called once for the
        // check and again for the value.
        if (!TextUtils.isEmpty(DeviceInfo.getOrComputeId()))
            events.put(StringCodec.decode(new byte[]{},198), DeviceInfo.getOrComputeId());
        if (!TextUtils.isEmpty(DeviceInfo.getSavedString()))
            events.put(StringTable.decode(new byte[]{},29), DeviceInfo.getSavedString());

        Logger2.log(StringTable.decode(new byte[]{},139), StringCodec.decode(new byte[]{},138) + eventName
                + StringTable.decode(new byte[]{},93) + subEv + StringTable.decode(new byte[]{},174) + events.toString());

        // Only the converted map is sent to Umeng; events itself is used just for the log line
        // above.
        HashMap<String, Object> umevents = UmengReporter.buildEventExtras(events);

        if (subEv.length() > 0) {
            // For three specific event names, an extra event is sent. Its id joins a prefix, a
            // value read from mapping, a separator and the sub-event. A missing mapping value is
            // concatenated as "null".
            if (eventName.equals(StringCodec.decode(new byte[]{},42))
                    || eventName.equals(StringTable.decode(new byte[]{},29))
                    || eventName.equals(StringCodec.decode(new byte[]{},207))
                    ) {
                MobclickAgent.onEventObject(context,
                        StringCodec.decode(new byte[]{},175) + mapping.get(StringCodec.decode(new byte[]{},158))
                        + StringTable.decode(new byte[]{},160) + subEv, umevents);
            }

            // The level normally comes from mapping but is replaced by a fixed string when the
            // sub-event contains the marker.
            String level = mapping.get(StringTable.decode(new byte[]{},214));
            if (subEv.contains(StringTable.decode(new byte[]{},120))) level = StringTable.decode(new byte[]{},166);
            // This event is sent for every mapped sub-event, so a call sends two events when the
            // extra one above also fired.
            MobclickAgent.onEventObject(context,
                StringCodec.decode(new byte[]{},228) + mapping.get(StringCodec.decode(new byte[]{},9))
                + StringCodec.decode(new byte[]{},142) + level + StringTable.decode(new byte[]{},205) + subEv, umevents);
        } else {

            // No sub-event: report the event under its own name.
            MobclickAgent.onEventObject(context, eventName, umevents);
        }
    }

    /**
     * These Activity callbacks are deliberately empty, so lifecycle events produce no analytics.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

    @Override
    public void onResume(Activity activity) { }

    @Override
    public void onPause(Activity activity) { }

    @Override
    public void onStop(Activity activity)
    {
    }

    /**
     * Label and page events are accepted but not reported.
     */
    @Override
    public void onEventWithLabel(Context cx, final String eventId, String id) { }

    @Override
    public void onEventPage(Context cx, final String pageId) { }

    @Override
    public void onDestroy(Activity activity) {
    }

}
