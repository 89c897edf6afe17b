/*
 * Reads five integer extras from the current sticky broadcast for a decoded action, using the
 * context held by ApplicationContextHolder. It stores those values under separate decoded keys. If
 * the context or the broadcast is missing, or a read fails, it returns an empty map.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

import obfuscation.strings.strings.decoder.decoder.StringDecoder1;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

public final class StickyIntentInfo {

    public static Map<String, Integer> getIntExtras() {
        Context context = ApplicationContextHolder.context;
        Map<String, Integer> extras = new HashMap<String, Integer>();
        if (context == null) return extras;

        try {
            // a null receiver only returns the last sticky broadcast
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder1.timer(new byte[]{}, 44)));
            // No sticky broadcast has been sent for the action, so the result is an empty map.
            if (stickyIntent == null) return extras;

            int firstValue = stickyIntent.getIntExtra(StringDecoder1.timer(new byte[]{}, 76), 0);
            int secondValue = stickyIntent.getIntExtra(StringDecoder1.timer(new byte[]{}, 45), 0);
            // Unlike the other four extras, a missing third extra defaults to 100 rather than 0.
            int thirdValue = stickyIntent.getIntExtra(StringDecoder1.timer(new byte[]{}, 235), 100);
            int fourthValue = stickyIntent.getIntExtra(StringDecoder2.timer(new byte[]{}, 228), 0);
            int fifthValue = stickyIntent.getIntExtra(StringDecoder2.timer(new byte[]{}, 43), 0);

            // The result keys are decoded separately from the extra names, so a key need not equal
            // the name it was read from.
            extras.put(StringDecoder2.timer(new byte[]{}, 87), firstValue);
            extras.put(StringDecoder1.timer(new byte[]{}, 194), secondValue);
            extras.put(StringDecoder2.timer(new byte[]{}, 118), thirdValue);
            extras.put(StringDecoder2.timer(new byte[]{}, 139), fourthValue);
            extras.put(StringDecoder1.timer(new byte[]{}, 224), fifthValue);

        } catch (Exception e) {
        }
        return extras;
    }


}
