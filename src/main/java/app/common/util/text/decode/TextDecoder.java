// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.common.util.text.decode;

public class TextDecoder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("TextDecoder", bytes, number);
    }
}
