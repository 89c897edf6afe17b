// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package platform.base.internal.text.decode;

public class ActivityHolder {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("ActivityHolder", bytes, number);
    }
}
