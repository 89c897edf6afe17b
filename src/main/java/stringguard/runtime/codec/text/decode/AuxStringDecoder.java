// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package stringguard.runtime.codec.text.decode;

public class AuxStringDecoder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("AuxStringDecoder", bytes, number);
    }
}
