/*
 * Digests each signing certificate of the running package, hex-encodes each digest in uppercase
 * and joins them with a separator. It returns null if the package info cannot be read. The digest
 * algorithm name and the separator come from StringDecoder2 calls.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;

/**
 * 获取 APK 签名信息类
 */
public class SignatureUtil {

    /**
     * 返回 APK 签名字符串
     */
    public static String getSignatureDigest(Context context) {
        // Stays null if anything in the outer try fails, for example when the context is null.
        String result = null;

        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
            int signLength = packageInfo.signatures.length;

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < signLength; i++) {
                Signature signature = packageInfo.signatures[i];
                try {
                    // If the algorithm is unavailable, that signature adds nothing, not even its
                    // separator, and the loop moves on.
                    MessageDigest md = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{
                    }, 188));
                    md.update(signature.toByteArray());
                    builder.append(toHexString(md.digest()));
                    // The separator goes between entries only, never after the last one.
                    if (i != signLength - 1) {
                        // 增加分隔符
                        builder.append(StringDecoder2.decode(new byte[]{
                        }, 229));
                    }
                } catch (NoSuchAlgorithmException e) {
                    Logger.log(StringDecoder2.decode(new byte[]{
                    }, 155) + e.getMessage(), new Object[0]);
                }
            }
            result = builder.toString();
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{
            }, 84) + e.getMessage(), new Object[0]);
        }
        return result;

    }

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
            'B', 'C', 'D', 'E', 'F'};

    /**
     * The output is always twice as long as the input, with two characters for each byte.
     */
    private static String toHexString(byte[] digest) {
        char[] result = new char[2 * digest.length];
        for (int index = 0; index < digest.length; index++) {
            // Example: byte 0xA5 (-91) widens to 0xFFFFFFA5; shifting right by 4 and masking with
            // 0x0f gives 0xA, and the low nibble gives 5, so the result is "A5".
            byte b = digest[index];

            // 用字节表示已经处理有符号数，这里不需要再处理
            result[2 * index] = HEX_DIGITS[(b >>> 4) & 0x0f];
            result[2 * index + 1] = HEX_DIGITS[b & 0x0f];
        }
        return new String(result);
    }
}
