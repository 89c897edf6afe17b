// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package com.support.lib.text.codec;

public class AdUtil {

    public static String decode(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("AdUtil", bytes, number);
    }
}
