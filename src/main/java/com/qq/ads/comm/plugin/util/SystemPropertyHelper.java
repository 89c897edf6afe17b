/*
 * Reads one system property through a reflected static getter and one secure setting, both gated
 * on isSupported. isSupported compares the result of another reflectively invoked static method
 * with a fixed string and caches the outcome. getProperty also caches its result, including the
 * empty string returned when unsupported, so later calls skip reflection.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.TextDecoder;

public class SystemPropertyHelper {

    /**
     * Null means not yet computed; an empty string is a cached result too.
     */
    private static String cachedValue;
    /**
     * Boxed so that null can mean not yet checked.
     */
    private static Boolean cachedSupported;

    public static String getProperty() {
        if (cachedValue != null) {
            return cachedValue;
        }
        if (!isSupported()) {
            return cachedValue = "";
        }
        String key = TextDecoder.decode(new byte[0], 0xf6);
        return cachedValue = readSystemProperty(key, TextDecoder.decode(new byte[0], 0x11));
    }

    public static int getSecureSettingInt() {
        if (!isSupported()) {
            // Returns the same -1 that getInt uses as the default when the setting is absent.
            return -1;
        }
        return Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), StringDecoder.decode(new byte[0], 0xd7), -1);
    }

    // Reads the value through a reflected static getter; falls back to the default when the lookup fails.
    private static String readSystemProperty(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String result = defaultValue;
        try {
            Class<?> cls = Class.forName(TextDecoder.decode(new byte[0], 0x42));
            // A non-String return would throw ClassCastException, which the catch below absorbs,
            // leaving the default.
            result = (String) cls.getDeclaredMethod(StringDecoder.decode(new byte[0], 0x6e), new Class[]{String.class}).invoke(cls, new Object[]{key});
            Logger.logFormat(StringDecoder.decode(new byte[0], 0xd3) + result, new Object[0]);
        } catch (Throwable e) {
            Logger.log(TextDecoder.decode(new byte[0], 0x17) + e.getMessage());
        }
        return result;
    }

    public static boolean isSupported() {
        if (cachedSupported == null) {
            try {
                Class<?> cls = Class.forName(StringDecoder.decode(new byte[0], 0x8b));
                Method getMethod = cls.getMethod(TextDecoder.decode(new byte[0], 0x65));
                getMethod.setAccessible(true);
                // Calling equals on the constant lets a null result from invoke count as
                // unsupported.
                cachedSupported = StringDecoder.decode(new byte[0], 0x4c).equals(getMethod.invoke(cls));
            } catch (Exception e) {
                // Any reflection failure caches false, so the check is not retried.
                cachedSupported = false;
            }
        }
        return cachedSupported;
    }
}
