// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package ad.core.core.view.view;

public class TextCodec {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("TextCodec", bytes, number);
    }
}
