/*
 * Resolves configuration strings once when the class loads and exposes lookups and byte
 * transforms. Each of these passes its argument to gdtadv.getobjresult under its own number, from
 * 175 to 179, and casts the result.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import stringcrypt.runtime.core.codec.text.StringDecoder;
import stringcrypt.runtime.core.codec.text.StringDecoder2;

import yaq.gdtadv;

public class SdkConfig {
    private static final String template = String.format(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 107));
    /**
     * Read from the SM settings once at class load, so GDTADManager must be set up before
     * SdkConfig is first used, and later changes to the setting are not seen.
     */
    private static final String rawConfig = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 49));
    public static final String defaultConfig;

    // The method bodies below are implemented in native code behind gdtadv.
    private static String fetchDeviceInfo() {
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String lookupValue(String key) {
        return (String) gdtadv.getobjresult(176, 1, key);
    }

    public static String lookupAlias(String key) {
        return (String) gdtadv.getobjresult(178, 1, key);
    }

    private static byte[] transformBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{data});
    }

    private static byte[] transformBytesAlt(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{data});
    }

    static {
        // Runs after the field initializers above, so rawConfig is already set; a null or empty
        // setting falls back to a built-in default string.
        defaultConfig = TextUtils.isEmpty(rawConfig) ? StringDecoder.decode(new byte[]{}, 97) : rawConfig;
    }
}
