/*
 * Holds the charset that LineReader requires, plus helpers for emptying a directory and closing a
 * resource.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public final class IoUtils {
    /**
     * LineReader's constructor rejects any charset not equal to this one.
     */
    public static final Charset charset = Charset.forName(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 201));

    static {
        // The charset looked up here is discarded, but an unsupported name would still fail class
        // initialization.
        Charset.forName(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 126));
    }

    /**
     * Empties the directory but keeps the directory itself. Subdirectories are cleared before they
     * are deleted, and the first failed delete throws, leaving later children in place. A null
     * listing, returned for a non-directory or on an I/O error, also throws.
     */
    public static void clearDirectory(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    clearDirectory(child);
                }
                if (!child.delete()) {
                    throw new IOException(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 141) + child);
                }
            }
            return;
        }
        throw new IOException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 12) + file);
    }

    /**
     * Unlike FileUtils.closeQuietly, runtime exceptions from close propagate; only checked
     * exceptions are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }
}
