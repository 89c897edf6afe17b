/*
 * Non-instantiable holder of one native method that returns a string.
 */
package com.miraren;

public final class cbhxes {
    private cbhxes() {
    }

    public static native String bctLLEEblvDWl();
}
