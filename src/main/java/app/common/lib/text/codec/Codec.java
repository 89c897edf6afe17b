// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.common.lib.text.codec;

public class Codec {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("Codec", bytes, number);
    }
}
