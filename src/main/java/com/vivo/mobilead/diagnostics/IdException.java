/*
 * A checked exception holding only a message; IdRegistry passes one when no provider is supported.
 */
package com.vivo.mobilead.diagnostics;

public class IdException extends Exception {

    public IdException(String message) {
        super(message);
    }
}
