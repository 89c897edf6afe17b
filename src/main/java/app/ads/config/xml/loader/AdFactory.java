/*
 * Reads an entire asset file as UTF-8 text and returns an empty string if opening or reading
 * fails.
 */
package app.ads.config.xml.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads an asset file as text; empty when it can't be read.
 */
public class AdFactory {
    public static String readAsset(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in chunks of 4096 bytes until read signals the end of the stream, and
            // try-with-resources closes the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
