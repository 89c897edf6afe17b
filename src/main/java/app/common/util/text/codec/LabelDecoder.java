// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.common.util.text.codec;

public class LabelDecoder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("LabelDecoder", bytes, number);
    }
}
