package com.vivo.unionsdk;

import java.security.MessageDigest;

/**
 * Request signing of the SDK: a digest of the joined values, in hex.
 */
public class Wave {
    public static void init() {
    }

    public static String waveStringNet(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
