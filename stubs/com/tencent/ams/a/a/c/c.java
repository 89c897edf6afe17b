// Stand-in for the tracking library's config store: c(Context) reads the cached config,
// c(Context, url) fetches the config from the URL and caches it, a() is the config in force.
package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class c {
    private static volatile g config;

    public static g a() {
        return config;
    }

    public static void c(Context context) {
        String cached = context.getSharedPreferences("ams_config", Context.MODE_PRIVATE).getString("config", null);
        if (cached != null) {
            try {
                config = g.parse(cached);
            } catch (Exception ignored) {
            }
        }
    }

    public static void c(Context context, String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        config = g.parse(text);
        context.getSharedPreferences("ams_config", Context.MODE_PRIVATE).edit().putString("config", text).apply();
    }
}
