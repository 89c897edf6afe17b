/*
 * Masks a string for display by keeping a few leading and trailing characters and inserting fixed
 * mask text between them. The shape depends on two InputValidator checks tried in order, with a
 * length-based fallback. Null or empty input yields an empty string, and a one-character value
 * that neither check accepts comes back unchanged.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import com.vivo.sdkplugin.params.validation.InputValidator;

import stringcipher.runtime.internal.text.decoder.StringDecoder2;
import stringcipher.runtime.internal.text.decoder.AdCallback;

public class PhoneMasker {

    public static String maskPhone(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        if (InputValidator.isValidInput(value)) {
            String[] parts = value.split(StringDecoder2.decode(new byte[]{-54}, 138));

            int prefixLength = parts[0].length();
            // Keeps at most four leading characters and the last character of the first part.
            if (prefixLength > 3) {
                // prefixKeep is prefixLength minus 3, capped at 4: a six-character first part
                // keeps 3 leading characters, and a nine-character one keeps 4.
                int prefixKeep = (prefixLength - 3 <= 4) ? prefixLength - 3 : 4;
                value = parts[0].substring(0, prefixKeep) + AdCallback.decode(new byte[]{}, 79) +
                        parts[0].substring(parts[0].length() - 1) +
                        StringDecoder2.decode(new byte[]{-115}, 205) + parts[1];
            }
        } else if (InputValidator.matchesPattern(value)) {
            // Keeps indices 0 to 2 and everything from index 7 on, so the four characters at
            // indices 3 to 6 are replaced; an 11-character value keeps 3 plus 4 characters.
            value = value.substring(0, 3) + AdCallback.decode(new byte[]{}, 98) + value.substring(7);
        } else {
            int length = value.length();
            if (length > 3) {
                // Same cap as above: a 5-character value keeps 2 leading characters plus the last,
                // and a 10-character value keeps 4 plus the last.
                int keep = (length - 3 <= 4) ? length - 3 : 4;
                value = value.substring(0, keep) + StringDecoder2.decode(new byte[]{}, 135) +
                        value.substring(value.length() - 1);
            } else {
                // Three characters keep the first and last around the mask; two keep only the
                // first, followed by the mask.
                if (length == 3) {
                    value = value.substring(0, 1) + AdCallback.decode(new byte[]{}, 221) +
                            value.substring(value.length() - 1);
                } else if (length == 2) {
                    value = value.substring(0, 1) + AdCallback.decode(new byte[]{}, 30);
                }
            }
        }

        return value;
    }
}
