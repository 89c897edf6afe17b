// Stand-in for the tracking library's URL helpers.
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.net.Uri;

import com.qq.e.comm.util.Md5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a {
    /** The URL with trailing blanks and separators cut. */
    public static String b(String url) {
        String s = url.trim();
        while (s.endsWith("&") || s.endsWith("?")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** Splits the URL into its base ("url") and the parameters not named in the list. */
    public static Map<String, String> a(String url, List<String> names, String separator, String equalizer, String unused) {
        Map<String, String> map = new HashMap<>();
        StringBuilder base = new StringBuilder();
        for (String part : url.split(java.util.regex.Pattern.quote(separator == null || separator.isEmpty() ? "&" : separator))) {
            String name = equalizer == null || equalizer.isEmpty() || !part.contains(equalizer) ? part : part.substring(0, part.indexOf(equalizer));
            if (!names.contains(name)) {
                base.append(base.length() == 0 ? "" : separator).append(part);
            }
        }
        map.put("url", base.toString());
        return map;
    }

    /** The URL-encoded value of one parameter. */
    public static String a(String value, com.tencent.ams.a.a.b.a param, com.tencent.ams.a.a.b.b item) {
        return value == null ? "" : Uri.encode(value);
    }

    /** The URL with the listed parameters removed. */
    public static String a(String url, List<String> names, String separator, String equalizer) {
        return a(url, names, separator, equalizer, "").get("url");
    }

    /** The text that the signature covers. */
    public static String a(Context context, String url) {
        return url;
    }

    /** The signature of the text. */
    public static String a(String text) {
        return Md5Util.encode(text);
    }
}
