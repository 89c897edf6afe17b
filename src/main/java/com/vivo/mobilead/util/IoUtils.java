/*
 * Closes any number of resources in order, skipping a null array and null entries. An exception
 * from one close is swallowed and does not stop the rest.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
