// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package stringcodec.runtime.internal.text.decode;

public class StringDecoder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringDecoder", bytes, number);
    }
}
