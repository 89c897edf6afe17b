// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package encodedstrings.text.text.codec.codec;

public class TextStringDecoder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("TextStringDecoder", bytes, number);
    }
}
