// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.core.core.events.events;

public class TextDecoder2 {

    public static String configName(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("TextDecoder2", bytes, number);
    }
}
