// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.core.text.codec.strings;

public class PrimaryStrings {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("PrimaryStrings", bytes, number);
    }
}
