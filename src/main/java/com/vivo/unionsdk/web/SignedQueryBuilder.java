/*
 * Turns a map of string values into one URL-encoded signed string. signAndEncodeMap drops the
 * keys, can URL-decode each value, and sorts the values. It then hands them to
 * signAndEncodeValues, which puts a fixed string before each value and strips four-byte sequences.
 * Next it runs the result through Wave.waveStringNet, adds a fixed prefix and URL-encodes it all.
 * Missing input, or a failure while encoding, yields an empty string rather than an exception.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import strings.guard.runtime.codec.impl.AdCallback;
import strings.guard.runtime.codec.impl.StringDecoder2;

public class SignedQueryBuilder {
    /**
     * Sorting in natural String order makes the result independent of the map's iteration order.
     * The list passed in is sorted in place.
     */
    private static String signAndEncodeList(Context context, ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return "";
        }
        Collections.sort(arrayList);
        String[] values = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            values[i] = arrayList.get(i);
        }
        return signAndEncodeValues(context, values);
    }

    public static String signAndEncodeMap(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            // The Throwable only records the caller's stack trace in the log; nothing is thrown.
            Throwable trace = new Throwable();
            LogUtils.error(StringDecoder2.decode(new byte[0], 87), StringDecoder2.decode(new byte[0], 219), trace);
            return "";
        }
        // Values are URL-decoded before sorting, so both the sort order and the signed text use
        // the decoded form.
        return signAndEncodeList(context, mapToValues(hashMap, true));
    }

    private static String signAndEncodeValues(Context context, Object... values) {
        // The context is only checked for null here; a null context, like a null array, yields an
        // empty string.
        if (context == null || values == null) {
            LogUtils.error(AdCallback.decode(new byte[0], 76), AdCallback.decode(new byte[0], 211));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (values != null) {
                for (Object value : values) {
                    if (value == null) {
                        value = "";
                    }
                    stringBuffer.append(AdCallback.decode(new byte[0], 109)).append(value.toString());
                }
            }
            // Four-byte sequences are dropped first, then Wave.waveStringNet runs, then the fixed
            // prefix is added and the whole string is URL-encoded. Any Throwable along the way
            // returns an empty string.
            return URLEncoder.encode(AdCallback.decode(new byte[0], 43) + Wave.waveStringNet(dropFourByteChars(stringBuffer.toString())), StringDecoder2.decode(new byte[0], 99));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    // Skips every four-byte sequence (lead byte 11110xxx) of the encoded string.
    private static String dropFourByteChars(String text) {
        try {
            ArrayList arrayList = new ArrayList();
            byte[] bytes = text.getBytes(StringDecoder2.decode(new byte[0], 129));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                int current = bytes[i];
                // Masking with 0xf8 keeps only the low eight bits, so the sign-extended byte still
                // compares by its unsigned value. A lead byte with fewer than four bytes left is
                // kept as an ordinary byte.
                if ((current & 0xf8) == 240 && length - i >= 4) {
                    // Adding 3 here plus the increment below skips the whole run. For six bytes
                    // with a lead at index 1, indices 1 to 4 are dropped and scanning resumes at
                    // 5.
                    i += 3;
                } else {
                    arrayList.add(Byte.valueOf((byte) current));
                }
                i++;
            }
            byte[] kept = new byte[arrayList.size()];
            for (int j = 0; j < kept.length; j++) {
                kept[j] = ((Byte) arrayList.get(j)).byteValue();
            }
            return new String(kept, StringDecoder2.decode(new byte[0], 35));
        } catch (Exception e) {
            String message = e.getMessage();
            Throwable trace = new Throwable();
            LogUtils.error(AdCallback.decode(new byte[0], 202), message, trace);
            // The empty string returned here is still passed on to waveStringNet by the caller.
            return "";
        }
    }

    /**
     * Only values are kept, with null values turned into empty strings. If the charset is
     * unsupported, the value is kept undecoded. A null or empty map gives an empty list.
     */
    private static ArrayList mapToValues(HashMap<String, String> hashMap, boolean urlDecode) {
        ArrayList arrayList = new ArrayList();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (urlDecode) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder2.decode(new byte[0], 176));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }
}
