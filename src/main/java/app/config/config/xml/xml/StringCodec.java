// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.config.config.xml.xml;

public class StringCodec {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringCodec", bytes, number);
    }
}
