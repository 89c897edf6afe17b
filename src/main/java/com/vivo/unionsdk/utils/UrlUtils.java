/*
 * Appends map entries to a URL as encoded query parameters through Uri.Builder, and builds an
 * origin string from a URL's scheme and host. A null URL or map returns the URL unchanged.
 */
package com.vivo.unionsdk.utils;

import android.net.Uri;

import java.util.Map;

public class UrlUtils {
    public static String buildUrl(String base, Map params) {
        return appendParams(base, params);
    }

    public static String appendParams(String url, Map params) {
        if (url == null || params == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Entries follow the map's iteration order and existing query parameters stay, so a name
        // present in both appears twice; entries with a null key or value are skipped.
        for (Object entry : params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getKey() != null && e.getValue() != null) {
                builder.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }

    // Header value of a page: the origin (scheme and host) of its URL
    public static String getOrigin(String url) {
        Uri uri = Uri.parse(url);
        // Port, path and query are dropped; a missing scheme or host shows up as the text "null".
        return uri.getScheme() + "://" + uri.getHost();
    }
}
