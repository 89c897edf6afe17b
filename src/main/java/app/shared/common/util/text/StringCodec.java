// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.shared.common.util.text;

public class StringCodec {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringCodec", bytes, number);
    }
}
