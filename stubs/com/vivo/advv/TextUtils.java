// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
