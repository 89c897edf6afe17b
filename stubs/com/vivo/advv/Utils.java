// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    // a template value "${name}" is an expression, bound later from the data
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
