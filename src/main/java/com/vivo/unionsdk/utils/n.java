package com.vivo.unionsdk.utils;

import android.net.Uri;

/**
 * Header value of a page: the origin (scheme and host) of its URL.
 */
public class n {
    public static String 始(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost();
    }
}
