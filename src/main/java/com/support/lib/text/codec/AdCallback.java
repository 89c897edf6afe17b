// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package com.support.lib.text.codec;

public class AdCallback {

    public static String timer(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("AdCallback", bytes, number);
    }
}
