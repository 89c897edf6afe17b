/*
 * Scans the text one char at a time and stops at the first char in the Han script. Null or empty
 * text gives false.
 */
package com.vivo.mobilead.util;

public class StringUtil {

    /**
     * 含有汉字
     */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
