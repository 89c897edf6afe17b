/*
 * Throws a message-less NullPointerException at the first null argument; a call with no arguments
 * passes.
 */
package com.vivo.mobilead.cache;

public class Preconditions {

    public static void checkNotNull(Object... references) {
        for (Object reference : references) {
            if (reference == null) {
                throw new NullPointerException();
            }
        }
    }
}
