/*
 * Turns a URL's query into a name-to-value map; a null or opaque URL such as a mailto: one gives
 * an empty map.
 */
package com.vivo.unionsdk.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {
    public static Map parseMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return map;
        }
        // For a repeated name only the first value is kept, e.g. ?a=1&a=2 gives a=1; values come
        // back decoded.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
