// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.agreement.common.util.text.codec;

public class StringDecoder {

    public static String configName(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringDecoder", bytes, number);
    }
}
