/*
 * Forwards a lookup by name to Constants.getString and returns its result unchanged.
 */
package com.vivo.unionsdk;

public class ResourceLoader {
    public static String getString(String name) {
        return Constants.getString(name);
    }
}
