// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package stringfog.core.impl.util.text;

public class AdCallback {

    public static String decrypt(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("AdCallback", bytes, number);
    }
}
