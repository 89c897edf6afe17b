/*
 * Packs byte payloads into a framed, encrypted form and unpacks them again. pack runs the input
 * through PayloadCodec.encodeBytes, encrypts it, and prefixes a 4-byte header: the two MAGIC bytes
 * followed by 1 and 2. unpack checks that header, decrypts the remainder and reverses
 * PayloadCodec. The transformation, algorithm names and key are fixed when the class loads, and
 * each of the two Cipher objects is created once, on first use, under the class lock.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;
import stringcrypt.runtime.runtime.decoder.decoder.AdCallback;

/**
 * <p>加解扰工具类</p>
 *
 */
public class CipherUtil {

    public static class EncryptException extends Exception {
        public EncryptException(String format, Throwable cause) {
            super(format, cause);
        }
    }

    public static class DecryptException extends Exception {
        public DecryptException(String format, Throwable cause) {
            super(format, cause);
        }
    }

    /**
     * These are the first two header bytes; unpack rejects any input whose first two bytes differ.
     */
    private static final byte[] MAGIC = new byte[]{
            0x5B, (byte) 0xC2
    };

    /**
     * Computed once when the class loads; if the text is not valid Base64, class initialization
     * fails.
     */
    public static final byte[] KEY = Base64.decode(AdCallback.decodeString(new byte[]{
    }, 116), Base64.DEFAULT);

    /**
     * Built once with String.format from two strings and passed to Cipher.getInstance for both
     * directions.
     */
    public static final String TRANSFORMATION = String.format(StringDecoder2.decode(new byte[]{
    }, 240), StringDecoder2.decode(new byte[]{
    }, 170));

    /**
     * Cached after the first successful init and reused for every later call; both are guarded by
     * the class lock.
     */
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;

    /**
     * An init failure throws and leaves the cache null, so the next call tries again.
     */
    private static Cipher getDecryptCipher() throws DecryptException {
        synchronized (CipherUtil.class) {
            Cipher cipher = decryptCipher;
            if (cipher == null) {
                try {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), StringDecoder2.decode(new byte[]{
                    }, 85)));
                    decryptCipher = cipher;
                } catch (Exception e) {
                    throw new DecryptException(AdCallback.decodeString(new byte[]{
                    }, 20), e);
                }
            }
            return cipher;
        }
    }

    /**
     * A static synchronized method locks the same class object as getDecryptCipher, so only one
     * doFinal runs on the shared Cipher at a time; doFinal also resets the cipher for the next
     * call.
     */
    private static synchronized byte[] decryptBytes(byte[] digest) throws DecryptException {
        final Cipher cipher = getDecryptCipher();
        try {
            return cipher.doFinal(digest);
        } catch (Exception e) {
            throw new DecryptException(AdCallback.decodeString(new byte[]{
            }, 231), e);
        }
    }

    /**
     * Failures here surface as DecryptException as well; pack catches any Exception and rethrows
     * it as EncryptException.
     */
    @SuppressLint("TrulyRandom")
    private static Cipher getEncryptCipher() throws DecryptException {
        synchronized (CipherUtil.class) {
            Cipher cipher = encryptCipher;
            if (cipher == null) {
                try {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), StringDecoder2.decode(new byte[]{
                    }, 208)));
                    encryptCipher = cipher;
                } catch (Exception e) {
                    throw new DecryptException(StringDecoder2.decode(new byte[]{
                    }, 116), e);
                }
            }
            return cipher;
        }
    }

    /**
     * Shares the class lock with the other cipher methods, so encryption and decryption never run
     * concurrently.
     */
    private static synchronized byte[] encryptBytes(byte[] digest) throws DecryptException {
        final Cipher cipher = getEncryptCipher();
        try {
            return cipher.doFinal(digest);
        } catch (Exception e) {
            throw new DecryptException(StringDecoder2.decode(new byte[]{
            }, 134), e);
        }
    }

    private static byte[] getKey() {
        return KEY;
    }

    /**
     * pack applies wrap before encrypting, and unpack applies unwrap after decrypting, so the two
     * calls are exact reverses of each other.
     */
    private static byte[] wrap(byte[] src) {
        return PayloadCodec.encodeBytes(src);
    }

    private static byte[] unwrap(byte[] src) {
        return PayloadCodec.decodeBytes(src);
    }

    /**
     * Example: a 10-byte ciphertext produces a 14-byte result: 2 MAGIC bytes, the bytes 1 and 2,
     * then the ciphertext.
     */
    public static byte[] pack(byte[] src) throws EncryptException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.write(MAGIC);
            dos.writeByte(1);
            dos.writeByte(2);
            dos.write(encryptBytes(wrap(src)));
            // Closing the stream flushes the DataOutputStream before the buffer is read.
            dos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            throw new EncryptException(AdCallback.decodeString(new byte[]{
            }, 144), e);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static byte[] unpack(byte[] src) throws EncryptException {
        // Input shorter than 4 bytes cannot hold the header and is rejected before any parsing.
        if (src == null || src.length < 4) {
            throw new EncryptException(StringDecoder2.decode(new byte[]{
            }, 170), null);
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(src));
            byte[] head = new byte[4];
            // The third and fourth bytes must be 1 and 2, the values pack writes.
            if (dis.read(head) < 4 || MAGIC[0] != head[0] || MAGIC[1] != head[1]
                    || (1 != head[2] || 2 != head[3])) {
                throw new EncryptException(StringDecoder2.decode(new byte[]{
                }, 184), null);
            }
            // Everything after the 4-byte header is treated as ciphertext; an empty remainder is
            // still passed to doFinal.
            byte[] data = Arrays.copyOfRange(src, 4, src.length);
            return unwrap(decryptBytes(data));
        } catch (Exception e) {
            // Any failure is wrapped in a new EncryptException with the original as its cause,
            // including the header exception thrown just above.
            throw new EncryptException(StringDecoder2.decode(new byte[]{
            }, 106), e);
        }
    }
}
