// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package ad.common.common.core.core;

public class TextDecoder {

    public static String decodeText(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("TextDecoder", bytes, number);
    }
}
