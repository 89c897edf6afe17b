// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package obfuscation.strings.strings.decoder.decoder;

public class StringDecoder1 {

    public static String timer(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringDecoder1", bytes, number);
    }
}
