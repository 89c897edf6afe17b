/*
 * Builds a log line with three one-character-style sampling markers in front of it. One random
 * percentage is compared against three integer thresholds read from the settings manager to choose
 * each marker. Two checks read single marker positions back from such a string.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import strings.guard.runtime.codec.impl.AdCallback;
import strings.guard.runtime.codec.impl.StringDecoder2;

@SuppressLint({"DefaultLocale"})
public class SampledTagBuilder {
    // Seeded with the clock once when the class loads; every message shares this generator.
    private static final Random random = new Random(System.currentTimeMillis());

    // Passes defaultValue through to the settings manager's getInteger.
    private static int getSwitchValue(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static String buildSampledMessage(String name, String category, String detail) {
        String format = String.format(StringDecoder2.decode(new byte[]{}, 196), new Object[]{category, name, Long.valueOf(System.currentTimeMillis()), detail});
        // One random percentage decides all three sampled prefixes.
        int percent = (int) (random.nextDouble() * 100.0d);
        StringBuilder stringBuilder = new StringBuilder();
        // percent runs from 0 to 99. With the default threshold of 1, only percent 0 picks the
        // first marker, about one call in a hundred. The third check defaults to 100, so it always
        // takes its first branch unless that setting changes.
        stringBuilder.append(percent < getSwitchValue(StringDecoder2.decode(new byte[]{}, 118), 1) ? AdCallback.decode(new byte[]{}, 94) : AdCallback.decode(new byte[]{}, 10));
        stringBuilder.append(percent < getSwitchValue(AdCallback.decode(new byte[]{}, 77), 1) ? StringDecoder2.decode(new byte[]{}, 102) : AdCallback.decode(new byte[]{}, 96));
        stringBuilder.append(percent < getSwitchValue(StringDecoder2.decode(new byte[]{}, 230), 100) ? StringDecoder2.decode(new byte[]{}, 42) : AdCallback.decode(new byte[]{}, 181));
        stringBuilder.append(format);
        return stringBuilder.toString();
    }

    public static boolean hasFlagAt2(String flags) {
        // Requires at least four characters, so a three-character string returns false even when
        // its third character is '1'.
        return flags != null && flags.length() > 3 && flags.charAt(2) == '1';
    }

    public static boolean hasFlagAt1(String flags) {
        return flags != null && flags.length() > 3 && flags.charAt(1) == '1';
    }
}
