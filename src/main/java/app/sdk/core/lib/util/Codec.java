package app.sdk.core.lib.util;

import java.net.URLEncoder;

/**
 * Turns a url into a file name (URL-encoded, so it holds no path separator).
 */
public class Codec {
    public static String encode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
