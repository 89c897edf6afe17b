/*
 * Loads a named asset through the context held by AppRuntime and returns its whole text;
 * AppRuntime.setContext must have run first, since getContext is null until then.
 */
package sdk.core.base.app.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import platform.core.common.app.runtime.AppRuntime;

/** Reads a config file shipped in the app's assets; null when there is none. */
public class ConfigReader {
    private static final ConfigReader instance = new ConfigReader();

    public static ConfigReader getInstance() {
        return instance;
    }

    public String readConfig(String name) {
        try (InputStream in = AppRuntime.getInstance().getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies chunk by chunk until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the bytes as UTF-8, so the asset must be UTF-8 text.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any read failure, not only a missing asset, also yields null.
            return null;
        }
    }
}
