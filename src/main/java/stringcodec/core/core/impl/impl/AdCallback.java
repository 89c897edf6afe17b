// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package stringcodec.core.core.impl.impl;

public class AdCallback {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("AdCallback", bytes, number);
    }
}
