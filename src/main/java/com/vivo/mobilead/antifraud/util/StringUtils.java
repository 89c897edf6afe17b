/*
 * String helpers: an id built from time and a random number, null and blank checks, and a
 * reversible text encoding. encodeInvertedHex turns text into bytes, inverts every bit and writes
 * each byte as two hex characters. decodeHex undoes this by parsing hex pairs and inverting again,
 * since inverting twice restores each byte. Both directions use String.getBytes and new String
 * with the default charset, so they must run with the same charset to round-trip.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public final class StringUtils {

    // 由当前时间戳和随机数生成ID字符串
    public static String generateUniqueId() {
        // Locale.CHINA fixes number formatting; the random part is 0 to 99999.
        return String.format(Locale.CHINA,
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[] { }, 199),
                System.currentTimeMillis(), new Random().nextInt(100000));
    }

    // 生成指定长度的随机小写字母串
    private static String randomLetters(int length) {
        char[] chars = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // 97 is 'a' and nextInt(26) gives 0 to 25, so each char is 'a' to 'z'.
            chars[i] = (char) (97 + random.nextInt(26));
        }
        return new String(chars);
    }

    // 字节数组转16进制
    private static String toHex(byte[] buffer) {
        StringBuilder builder = new StringBuilder(buffer.length << 1);
        for (int i : buffer) {
            // A byte widens to -128..127; one addition of 256 maps negatives to 0..255, e.g. -1
            // becomes 255, printed "ff".
            while (i < 0)
                i += 256;
            // Values below 16 give a single hex digit, so a padding string goes in front of it.
            if (i < 16) {
                builder.append(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[] { }, 146));
            }
            builder.append(Integer.toString(i, 16));
        }
        return builder.toString();
    }

    // 字符串是否为空
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    // 字符串是否非空
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 判断字符串是否为null或全为空白字符。
     */
    private static boolean isBlank(String cs) {
        // null gives true via trimOrNull returning null, and "  " trims to "" and also gives true.
        return isEmpty(trimOrNull(cs));
    }

    /**
     * 判断字符串是否为非null，且存在非空白字符。
     */
    private static boolean isNotBlank(String cs) {
        return !isBlank(cs);
    }

    // 比较两字符串
    public static boolean equals(String a, String b) {
        // TextUtils.equals is true when both are null or hold equal characters.
        return TextUtils.equals(a, b);
    }

    /**
     * 将null转换为空字符串。
     */
    private static String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    /**
     * 如果string为null，则返回null；否则返回去除首尾空白后的结果。
     */
    private static String trimOrNull(String str) {
        return str == null ? null : str.trim();
    }

    // 字节按位取反后进行16进制编码
    private static String encodeInvertedHex(String text) {
        // Example: 'A' is 0x41, inverted 0xBE, written "be".
        byte[] invertedBytes = invertBytes(text.getBytes());
        StringBuilder builder = new StringBuilder(invertedBytes.length << 1);
        for (byte aByte : invertedBytes) {
            int i = aByte;
            while (i < 0)
                i += 256;
            if (i < 16) {
                builder.append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[] { }, 84));
            }
            builder.append(Integer.toString(i, 16));
        }
        return builder.toString();
    }

    // 字节逐个按位取反
    private static byte[] invertBytes(byte[] bytes) {
        byte[] invertedBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // ~ widens to int and the cast keeps the low 8 bits; applying it twice returns the
            // original byte.
            invertedBytes[i] = (byte) ~bytes[i];
        }
        return invertedBytes;
    }

    // 16进制解码后按位取反
    public static String decodeHex(String text) {
        return new String(invertBytes(hexToBytes(text)));
    }

    // 16进制转字节数组
    private static byte[] hexToBytes(String text) {
        byte[] texts = text.getBytes();
        int len = texts.length;
        // Input must be an even number of hex digits: odd length makes the last two-char slice run
        // past the end and throw, and non-hex text makes parseInt throw NumberFormatException.
        byte[] result = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Example: "be" parses to 190, and the cast stores it as byte -66.
            result[i / 2] = (byte) Integer.parseInt(new String(texts, i, 2),
                    16);
        }
        return result;
    }
}
