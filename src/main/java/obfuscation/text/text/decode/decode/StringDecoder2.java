// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package obfuscation.text.text.decode.decode;

public class StringDecoder2 {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringDecoder2", bytes, number);
    }

    public static String decodeString(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringDecoder2", bytes, number);
    }
}
