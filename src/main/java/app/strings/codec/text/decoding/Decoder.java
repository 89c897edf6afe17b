// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.strings.codec.text.decoding;

public class Decoder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("Decoder", bytes, number);
    }
}
