// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package encrypted.strings.runtime.decoder.impl;

public class AdCallback {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("AdCallback", bytes, number);
    }
}
