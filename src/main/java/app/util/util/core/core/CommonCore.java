// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.util.util.core.core;

public class CommonCore {

    public static String transform(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("CommonCore", bytes, number);
    }
}
