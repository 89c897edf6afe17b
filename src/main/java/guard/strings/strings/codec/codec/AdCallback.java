// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package guard.strings.strings.codec.codec;

public class AdCallback {

    public static String decodeString(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("AdCallback", bytes, number);
    }
}
