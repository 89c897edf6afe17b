/*
 * Classifies the device maker by comparing Build.MANUFACTURER, Build.BRAND and, in one check,
 * Build.DISPLAY with decoded string constants. getSystemProperty reads a value through a reflected
 * static method whose class and method names are decoded. hasVendorProperty, hasFlagProperty and
 * isSeptenaryVendor treat any non-empty property value as a match. The class holds no state, so
 * the checks can run in any order.
 */
package com.vivo.mobilead.diagnostics;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import stringprotect.core.internal.text.decode.StringDecoder2;
import stringprotect.core.internal.text.decode.AdCallback;

public final class DeviceChecker {

    /**
     * 判断是否某个厂商的设备（主要判断标准：MANUFACTURER 和 BRAND）
     */
    public static boolean isPrimaryVendor() {
        // A case-insensitive match on either field is enough; BRAND is read only when MANUFACTURER
        // fails.
        return Build.MANUFACTURER.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 116)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 200)
        );
    }

    public static String getSystemProperty(String key, String defValue) {
        String ret = null;
        try {
            // The method is looked up with a (String, String) signature to take the key and the
            // default.
            Class<?> cls = Class.forName(AdCallback.decode(new byte[]{}, 206));
            Method method = cls.getMethod(StringDecoder2.decode(new byte[]{}, 69), String.class, String.class);
            // Passing cls as the receiver works because Method.invoke ignores the receiver for a
            // static method.
            ret = (String) method.invoke(cls, key, defValue);
        } catch (Exception ex) {
            // Reflection failures go only to Logger, which prints nothing unless enabled, and ret
            // stays null.
            Logger.log(StringDecoder2.decode(new byte[]{}, 236) + ex);
        }
        // Null becomes "", so callers can test TextUtils.isEmpty and a missing property reads as
        // false.
        if (null == ret) {
            return "";
        }
        return ret;
    }

    public static boolean hasVendorProperty() {
        return !TextUtils.isEmpty(
                getSystemProperty(AdCallback.decode(new byte[]{}, 17), "")
        );
    }

    public static boolean isSecondaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(
                AdCallback.decode(new byte[]{}, 71)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 167)
        ) || Build.BRAND.equalsIgnoreCase(
                AdCallback.decode(new byte[]{}, 59)
        );
    }

    public static boolean isTertiaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(
                AdCallback.decode(new byte[]{}, 191)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 130)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 81)
        );
    }

    public static boolean isDisplayVendor() {
        // DISPLAY is upper-cased and searched as a substring, unlike the exact matches on the
        // other two fields.
        return Build.MANUFACTURER.equalsIgnoreCase(
                AdCallback.decode(new byte[]{}, 111)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 66)
        ) || Build.DISPLAY.toUpperCase().contains(
                StringDecoder2.decode(new byte[]{}, 224)
        );
    }

    public static boolean hasFlagProperty() {
        return !TextUtils.isEmpty(
                getSystemProperty(AdCallback.decode(new byte[]{}, 150), "")
        );
    }

    public static boolean isQuaternaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 21)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 71)
        );
    }

    public static boolean isQuinaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 114))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 79));
    }

    public static boolean isSenaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(AdCallback.decode(new byte[]{}, 220))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 220));
    }

    public static boolean isSeptenaryVendor() {
        // Through short-circuiting, the reflective property read runs only when all three field
        // comparisons fail.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 8))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 74))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 231))
                || !TextUtils.isEmpty(getSystemProperty(StringDecoder2.decode(new byte[]{}, 145), ""));
    }

    public static boolean isOctonaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 144))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 189));
    }

    public static boolean isLowerCaseVendor() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer returns false before toLowerCase could throw.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        // Substring and prefix tests on the lower-cased name are looser than the equalsIgnoreCase
        // checks elsewhere.
        return manufacturer.toLowerCase().contains(
                AdCallback.decode(new byte[]{}, 234)
        ) || manufacturer.toLowerCase().startsWith(
                AdCallback.decode(new byte[]{}, 2)
        );
    }

    public static boolean isNonaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(
                AdCallback.decode(new byte[]{}, 43)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 98)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 114)
        );
    }

    public static boolean isDenaryVendor() {
        return Build.MANUFACTURER.equalsIgnoreCase(
                AdCallback.decode(new byte[]{}, 157)
        ) || Build.BRAND.equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 85)
        );
    }

}
