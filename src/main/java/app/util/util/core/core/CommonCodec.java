// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.util.util.core.core;

public class CommonCodec {

    public static String transform(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("CommonCodec", bytes, number);
    }
}
