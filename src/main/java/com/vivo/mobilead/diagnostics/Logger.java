/*
 * Prints messages under a decoded tag through LogPrinter, only while the private enabled flag is
 * true.
 */
package com.vivo.mobilead.diagnostics;

import logging.output.LogPrinter;
import stringprotect.core.internal.text.decode.AdCallback;

public final class Logger {

    private static boolean enabled;

    public static void log(Object message) {
        if (!enabled) {
            return;
        }

        // A null message is swapped for decoded text, so toString always has an object to run on.
        if (message == null) {
            message = AdCallback.decode(new byte[]{}, 173);
        }
        String content = message.toString();

        LogPrinter.print(AdCallback.decode(new byte[]{}, 187), content);
    }

}
