/*
 * One process-wide instance makes a random 16-byte AES key at class load and hands out only copies
 * of it. encrypt and encryptParams take the key as an argument, so it must be a valid AES length.
 * After Base64 decoding, the first 12 bytes are the IV and the rest is ciphertext with tag.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密：AES会话密钥（GCM，每条随机IV置于密文前），密文以URL安全的Base64传输
 */
public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();
    private final byte[] key = new byte[16];

    private CipherHelper() {
        new SecureRandom().nextBytes(key);
    }

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        // A copy is returned so callers cannot change the shared key.
        return key.clone();
    }

    public String encrypt(String text, byte[] key) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // doFinal appends the 128-bit tag. So 5 bytes of UTF-8 text become 12 + 5 + 16 = 33 bytes,
        // which encode to 44 characters.
        byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] data = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(sealed, 0, data, iv.length, sealed.length);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys stay unencrypted and null values stay null. An encrypt failure propagates, so
            // no partial map is returned.
            result.put(entry.getKey(), entry.getValue() == null ? null : encrypt(entry.getValue(), key));
        }
        return result;
    }
}
