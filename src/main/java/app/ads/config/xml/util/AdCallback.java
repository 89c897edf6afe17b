/*
 * Encrypts and decrypts strings with a symmetric cipher and wraps the results in Base64.
 * encryptBase64 and decryptBase64 call encrypt and decrypt. Both of those build a 16-byte key with
 * toKeyBytes and reuse it as the IV, so both sides must pass the same key string. Failures come
 * back as null from the byte methods and as an empty string from the Base64 ones.
 */
package app.ads.config.xml.util;

import android.text.TextUtils;
import android.util.Base64;

import app.config.config.xml.xml.ByteStringDecoder;
import app.config.config.xml.xml.KeyedStringDecoder;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdCallback {
    /**
     * Charset shared by key and plaintext encoding, set up once when the class loads.
     */
    public static Charset charset = Charset.forName(KeyedStringDecoder.decode(new byte[]{}, 217));

    static {
        // The decoded values are discarded.
        ByteStringDecoder.decode(new byte[]{}, 189);
        ByteStringDecoder.decode(new byte[]{}, 139);
    }

    /**
     * Example: "abc" gives the bytes a, b, c followed by thirteen '0' bytes, while a key longer
     * than 16 bytes is cut to its first 16.
     */
    public static byte[] toKeyBytes(String key) {
        byte[] input = key.getBytes(charset);
        byte[] output = new byte[16];
        for (int i = 0; i < output.length; i++) {
            output[i] = input.length > i ? input[i] : (byte) '0';
        }
        return output;
    }

    public static String encryptBase64(String sSrc, String sKey) {
        byte[] enc = encrypt(sSrc, sKey);
        // A failed encryption gives an empty string, not null.
        return enc == null ? "" : new String(Base64.encode(enc, Base64.NO_WRAP));
    }

    // 加密
    public static byte[] encrypt(String sSrc, String sKey) {
        try {
            byte[] key = toKeyBytes(sKey);
            SecretKeySpec skeySpec = new SecretKeySpec(key, KeyedStringDecoder.decode(new byte[]{}, 76));
            Cipher cipher = Cipher.getInstance(KeyedStringDecoder.decode(new byte[]{}, 114));
            // The key bytes also serve as the IV, so the same plaintext and key always give the
            // same ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(key));
            return cipher.doFinal(sSrc.getBytes(charset));
        } catch (Throwable e) {
            // Any Throwable, such as an unknown algorithm or bad key, is printed and becomes a
            // null result.
            e.printStackTrace();
        }
        return null;
    }

    // 解密
    public static byte[] decrypt(byte[] encrypted, String sKey) {
        try {
            byte[] key = toKeyBytes(sKey);
            SecretKeySpec skeySpec = new SecretKeySpec(key, KeyedStringDecoder.decode(new byte[]{}, 86));
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 177));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(key));
            return cipher.doFinal(encrypted);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptBase64(String sSrc, String sKey) {
        // Null or empty input returns "" before any decoding.
        if (TextUtils.isEmpty(sSrc)) return "";
        // 先用base64解码
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // "".
            byte[] encrypted1 = Base64.decode(sSrc.getBytes(), Base64.NO_WRAP);
            if (encrypted1 != null) {
                byte[] original = decrypt(encrypted1, sKey);
                // The plaintext is rebuilt with the platform default charset, not the shared
                // charset used for encryption.
                if (original != null)
                    return new String(original);
            }
        } catch (Exception e) {
        }
        return "";
    }

}
