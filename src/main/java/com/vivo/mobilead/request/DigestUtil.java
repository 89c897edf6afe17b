/*
 * Digests a string's bytes with MessageDigest and returns the result as lowercase hexadecimal, two
 * characters per digest byte.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import encoded.strings.runtime.codec.impl.AdCallback;

public class DigestUtil {
    public static final String digestHex(String s) throws NoSuchAlgorithmException {
        char hexDigits[] = { '0', '1', '2', '3',
                             '4', '5', '6', '7',
                             '8', '9', 'A', 'B',
                             'C', 'D', 'E', 'F' };
        try {
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            byte[] btInput = s.getBytes();
            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = java.security.MessageDigest
                    .getInstance(AdCallback.decode(new byte[]{57, 55, 79, 71, 10}, 186));

            mdInst.update(btInput);

            // 获得摘要
            byte[] md = mdInst.digest();

            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // >>> binds tighter than &, so the mask keeps the high nibble of the sign-extended
                // byte: -1 becomes 0xFFFFFFFF, shifts to 0x0FFFFFFF, masks to 15, giving 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            // Lowercases the table's letters, so 'F' becomes 'f'.
            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
