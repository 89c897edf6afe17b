// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package app.api.api.model.model;

public class StringCodec {

    public static String decrypt(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("StringCodec", bytes, number);
    }
}
