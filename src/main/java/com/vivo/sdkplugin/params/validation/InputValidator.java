/*
 * Static checks on input strings against fixed regular expressions, using full-string matches.
 */
package com.vivo.sdkplugin.params.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import stringguard.text.internal.codec.impl.StringDecoder2;
import stringguard.text.internal.codec.impl.AdCallback;

/**
 * 输入是否合法的工具类.
 * 
 */
public class InputValidator {
    /**
     * 判断输入是否包含指定字符并匹配正则.
     * 
     * @return boolean 是否合法
     */
    public static boolean isValidInput(final String input) {
        // Null, empty, or missing the required substring returns false without compiling the
        // pattern.
        if (TextUtils.isEmpty(input) || !input.contains(StringDecoder2.decode(new byte[]{}, 202))) {
            return false;
        }
        final Pattern p = Pattern.compile(StringDecoder2.decode(new byte[]{}, 213));

        // matches() requires the whole string to fit the pattern, not just a part of it.
        return p.matcher(input).matches();
    }

    /**
     * 判断输入是否匹配正则.
     * 
     * @return boolean 是否合法
     */
    public static boolean matchesPattern(final String input) {
        // There is no empty check here, so the input must be non-null.
        final Pattern p = Pattern.compile(AdCallback.decode(new byte[]{}, 170));
        return p.matcher(input).matches();
    }
}
