/*
 * Decides whether a URL counts as allowed by checking fixed leading strings and then its host
 * against domain suffixes. isTrustedUrl screens the URL by two fixed prefixes and calls
 * isHostAllowed with a built-in two-entry suffix list. isHostAllowed first runs normalize, which
 * swaps the ten characters in charMap for fixed strings, then parses the host with java.net.URI.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import strings.guard.runtime.codec.impl.AdCallback;
import strings.guard.runtime.codec.impl.StringDecoder2;

public final class UrlWhitelist {
    /**
     * Keys are boxed Characters; the Character.valueOf lookups in normalize match the autoboxed
     * keys put in below.
     */
    private static final HashMap charMap;

    static {
        charMap = new HashMap();
        charMap.put('|', StringDecoder2.decode(new byte[0], 194));
        charMap.put('>', AdCallback.decode(new byte[0], 224));
        charMap.put('<', AdCallback.decode(new byte[0], 88));
        charMap.put('%', AdCallback.decode(new byte[0], 203));
        charMap.put('{', AdCallback.decode(new byte[0], 102));
        charMap.put('}', StringDecoder2.decode(new byte[0], 187));
        charMap.put('^', AdCallback.decode(new byte[0], 125));
        charMap.put('`', AdCallback.decode(new byte[0], 217));
        charMap.put(' ', StringDecoder2.decode(new byte[0], 108));
        charMap.put('\"', StringDecoder2.decode(new byte[0], 229));
    }

    private static String normalize(String url) {
        // url must be non-null. Each character found in charMap is replaced by its mapped string,
        // and every other character is copied unchanged.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char charAt = url.charAt(i);
            if (charMap.containsKey(Character.valueOf(charAt))) {
                sb.append((String) charMap.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static boolean isTrustedUrl(String url) {
        boolean trusted = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A URL starting with neither fixed prefix stays untrusted without any host check.
        if (url.startsWith(AdCallback.decode(new byte[0], 62)) || url.startsWith(StringDecoder2.decode(new byte[0], 202))) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(AdCallback.decode(new byte[0], 143));
            arrayList.add(AdCallback.decode(new byte[0], 174));
            try {
                trusted = isHostAllowed(url, arrayList);
            } catch (Exception e) {
                LogUtils.error(StringDecoder2.decode(new byte[0], 230), AdCallback.decode(new byte[0], 163), e);
            }
        }
        return trusted;
    }

    // Accepts the URL when its host ends with one of the given domain suffixes.
    public static boolean isHostAllowed(String url, ArrayList<String> domainSuffixes) throws URISyntaxException {
        if (!url.startsWith(StringDecoder2.decode(new byte[0], 74))) {
            return false;
        }
        // Parsing can throw URISyntaxException, which reaches the caller. domainSuffixes must be
        // non-null, since it is iterated below.
        String host = new URI(normalize(url)).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // A fixed string goes before the host, and below before any suffix lacking its own fixed
        // leading string, so endsWith compares both in prefixed form.
        String prefixedHost = AdCallback.decode(new byte[0], 179) + host;
        Iterator<String> it = domainSuffixes.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!next.startsWith(AdCallback.decode(new byte[0], 186))) {
                next = StringDecoder2.decode(new byte[0], 218) + next;
            }
            // Suffixes shorter than two characters after prefixing never match. The first matching
            // suffix ends the loop with true.
            if (prefixedHost.endsWith(next) && next.length() >= 2) {
                return true;
            }
        }
        return false;
    }
}
