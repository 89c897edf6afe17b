// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.core.internal.res.text;

public class StringPool {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringPool", bytes, number);
    }
}
