// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package ad.common.common.base.base;

public class StringTable {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringTable", bytes, number);
    }
}
