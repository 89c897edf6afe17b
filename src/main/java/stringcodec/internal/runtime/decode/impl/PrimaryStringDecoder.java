// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package stringcodec.internal.runtime.decode.impl;

public class PrimaryStringDecoder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("PrimaryStringDecoder", bytes, number);
    }
}
