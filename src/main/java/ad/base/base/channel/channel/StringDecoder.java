// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package ad.base.base.channel.channel;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class StringDecoder {

    public static String decode(byte[] bytes, int number) {
        return token("StringDecoder", bytes, number);
    }

    /** "#FF" and six hex digits of a hash of (class name, number, bytes): stable, distinct, never plain text. */
    public static String token(String name, byte[] bytes, int number) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        crc.update(new byte[]{(byte) (number >>> 24), (byte) (number >>> 16), (byte) (number >>> 8), (byte) number});
        crc.update(bytes);
        return String.format("#FF%06X", crc.getValue() & 0xFFFFFF);
    }
}
