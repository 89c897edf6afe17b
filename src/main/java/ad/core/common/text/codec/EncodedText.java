// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package ad.core.common.text.codec;

public class EncodedText {

    public static String configName(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("EncodedText", bytes, number);
    }
}
