// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package stringguard.text.text.codec.codec;

public class StringCipher {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringCipher", bytes, number);
    }
}
