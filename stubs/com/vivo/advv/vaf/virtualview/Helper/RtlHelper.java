// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    private static final int LEFT = 1;
    private static final int RIGHT = 1 << 1;

    // swaps the template's left and right gravity bits
    public static int resolveRtlGravity(int gravity) {
        int result = gravity & ~(LEFT | RIGHT);
        if ((gravity & LEFT) != 0) {
            result |= RIGHT;
        }
        if ((gravity & RIGHT) != 0) {
            result |= LEFT;
        }
        return result;
    }
}
