package com.vivo.mobilead.antifraud.codec;

import com.vivo.mobilead.antifraud.util.StringUtils;

// The inverted-hex text codec of the anti-fraud strings: the one in StringUtils.
public final class HexDecoder {
    public static String decodeHex(String text) {
        return StringUtils.decodeHex(text);
    }
}
