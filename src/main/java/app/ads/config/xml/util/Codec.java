/*
 * Hashes text with a MessageDigest whose algorithm name is decoded at run time, and renders the
 * digest as hex. digestHex formats each byte itself. hash goes through toHex and byteToHex, which
 * look up digits in the 16-entry hexDigits table. On failure, digestHex returns an empty string
 * and hash returns its copy of the input.
 */
package app.ads.config.xml.util;

import app.strings.codec.text.decoding.CharDecoder;
import app.strings.codec.text.decoding.Decoder;
import java.security.MessageDigest;

public final class Codec {

    public static String digestHex(String content) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(Decoder.decode(new byte[]{122, 111, 113, 47, 10}, 131));
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on it.
            byte[] digest = messageDigest.digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0xFFFFFF00 always yields eight hex characters, so substring(6) keeps
                // two. For b = 0x0A, "ffffff0a" becomes "0a", which keeps the leading zero.
                sb.append(Integer.toHexString((b & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Lookup table indexed by the high and low nibble of a byte
    public static final String[] hexDigits = {Decoder.decode(new byte[]{}, 227), Decoder.decode(new byte[]{}, 208), CharDecoder.decode(new byte[]{-59}, 247),
            Decoder.decode(new byte[]{}, 4), Decoder.decode(new byte[]{}, 112), CharDecoder.decode(new byte[]{16}, 37),
            Decoder.decode(new byte[]{}, 75), Decoder.decode(new byte[]{}, 75), Decoder.decode(new byte[]{}, 173),
            CharDecoder.decode(new byte[]{-32}, 217), CharDecoder.decode(new byte[]{-27}, 132), CharDecoder.decode(new byte[]{120}, 26),
            Decoder.decode(new byte[]{}, 40), Decoder.decode(new byte[]{}, 17), Decoder.decode(new byte[]{}, 32),
            Decoder.decode(new byte[]{}, 189)};

    public static String byteToHex(byte b) {
        int n = b;
        // Maps a signed byte to 0..255. For example, -1 becomes 255, giving d1 = 15 and d2 = 15,
        // both valid table indices.
        if (n < 0) n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String toHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) buf.append(byteToHex(bytes[i]));
        return buf.toString();
    }

    public static String hash(String key) {
        String sha = null;
        try {
            sha = new String(key);
            MessageDigest md = MessageDigest.getInstance(Decoder.decode(new byte[]{}, 41));
            // If getInstance throws, sha still holds the copied key, which is returned unchanged.
            sha = toHex(md.digest(sha.getBytes()));
        } catch (Exception ignored) {
        }
        return sha;
    }

}
