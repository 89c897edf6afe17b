// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package obfuscation.strings.support.text.decoder;

public class StringDecoder2 {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringDecoder2", bytes, number);
    }
}
